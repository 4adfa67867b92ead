package com.rallevo.coach.community.publish.model;

/**
 * Reply of a community action (publish, like, collect, follow, join, comment, report, delete): flg
 * 1 means done, msg is the text to show otherwise.
 */
public class PublishResultBean {

    private int flg;
    private String msg;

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
}
