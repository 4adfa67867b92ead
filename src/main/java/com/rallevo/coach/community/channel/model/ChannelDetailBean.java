package com.rallevo.coach.community.channel.model;

import com.rallevo.coach.community.main.model.PostBean;

import java.util.List;

/**
 * One channel with a page of its posts (the posts carry no channel fields).
 */
public class ChannelDetailBean {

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

    /** The channel, as a row of the channel lists, with a page of its posts. */
    public static class DataBean extends ChannelBean.DataBean.ListBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One post. Counts are text (agreeCount is parsed as a number), isAgree / isCollection are
         * "0" or "1", pictureAddr is a comma-separated list of server-relative paths (or one
         * video), forwardId is empty unless the post forwards another one.
         */
        public static class ListBean extends PostBean {
        }
    }
}
