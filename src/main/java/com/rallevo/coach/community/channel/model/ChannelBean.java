/*
 * Holds a list of channels, with an int flg and a msg beside it. Each row carries the channel's
 * id, name, icon, introduce text, count and isJoin, all as strings. ChannelDetailBean.DataBean
 * extends this row type ListBean, so a field added here also appears in a channel's detail data.
 */
package com.rallevo.coach.community.channel.model;

import java.util.List;

/**
 * A list of channels. isJoin is "0" when the current user has not joined.
 */
public class ChannelBean {

    /**
     * A primitive int, so it reads as 0 when never set, while msg and data stay null.
     */
    private int flg;
    private String msg;
    private DataBean data;

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Every row field is a string, channelCount included, so any arithmetic on the count
             * needs a parse first.
             */
            private String channelId;
            private String channelName;
            private String icon;
            private String introduce;
            private String channelCount;
            /**
             * Compared as text, so a check for "0" needs a string comparison. A row where isJoin
             * was never set holds null, not "0".
             */
            private String isJoin;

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

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getChannelCount() {
                return channelCount;
            }

            public void setChannelCount(String channelCount) {
                this.channelCount = channelCount;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
            }
        }
    }
}
