package com.rallevo.coach.community.main.model;

import java.util.List;

/**
 * A page of recommended posts, with the channels shown above them.
 */
public class RecommendTrendBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private List<ChannelListBean> channelList;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ChannelListBean> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<ChannelListBean> channelList) {
            this.channelList = channelList;
        }

        /**
         * One post. Counts are text (agreeCount is parsed as a number), isAgree / isCollection are
         * "0" or "1", pictureAddr is a comma-separated list of server-relative paths (or one
         * video), forwardId is empty unless the post forwards another one.
         */
        public static class ListBean extends PostBean {
        }

        public static class ChannelListBean {

            private String channelId;
            private String channelName;
            private String icon;

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
