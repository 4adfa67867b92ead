package com.rallevo.coach.bean;

import java.io.Serializable;

/**
 * One message (message/findSingleCoachMsg). msgType 2 is a notice shown by MsgDetail, msgType 3 a
 * lesson message whose appointmentId opens the lesson. Serializable to travel in a Bundle.
 */
public class MesageDetail implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String appointmentId;
        private int msgType;
        private String content;
        private String date;

        public String getAppointmentId() {
            return appointmentId;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
