package com.rallevo.coach.bean;

/**
 * Reply of an action that returns no data: flg 1 means done, msg is the text to show.
 */
public class MsgBean {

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
