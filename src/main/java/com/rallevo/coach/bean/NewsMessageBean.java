/*
 * Unlike the other replies, data here is the list of messages itself, with no DataBean wrapper
 * holding a list, so callers iterate getData() directly after a null check.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * A page of the coach's messages; data is the list itself. isRead 0 means unread.
 */
public class NewsMessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int msgId;
        private String content;
        private String date;
        /**
         * isRead is an int that reads 0 when unset, which is also the unread value, so a missing
         * field looks unread; setIsRead changes only this object.
         */
        private int isRead;

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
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

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
