package com.rallevo.coach.bean;

/**
 * Reply of message/findCoachNewMsg: data.isNewMsg is 1 when the coach has an unread message, 0 when
 * not.
 */
public class MsgDataBean {

    private int flg;
    private DataBean data;

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int isNewMsg;

        public int getIsNewMsg() {
            return isNewMsg;
        }

        public void setIsNewMsg(int isNewMsg) {
            this.isNewMsg = isNewMsg;
        }
    }
}
