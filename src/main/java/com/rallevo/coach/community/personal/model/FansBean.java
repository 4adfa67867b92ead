/*
 * Parsed reply of one list request: an int flg, a msg, and data as a plain list of DataBean rows.
 * FansAdapter binds one row per element and keeps that same list object for partial refreshes of
 * the follow button. Every row field is text and may be null; the adapter hides empty labels and
 * the badge rather than showing blanks.
 */
package com.rallevo.coach.community.personal.model;

import java.util.List;

/**
 * A page of a user's fans or followed users; data is the list itself. fansId is the listed user's
 * id, isAttention "0" when the current user does not follow that user.
 */
public class FansBean {

    private int flg;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String fansId;
        /**
         * FansAdapter reads three states: "0" shows the follow button, "-1" hides it, and any
         * other value, null included, shows the followed style.
         */
        private String isAttention;
        private String photo;
        private String nickName;
        private String authName;
        /**
         * Appended to the image host only when authName is non-empty; otherwise the badge is
         * hidden and this value is not read.
         */
        private String authPicture;
        private String location;
        /**
         * A code that CommonUtil.formatSex turns into display text; an empty value hides the sex
         * label.
         */
        private String sex;
        private String constellation;

        public String getFansId() {
            return fansId;
        }

        public void setFansId(String fansId) {
            this.fansId = fansId;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAuthName() {
            return authName;
        }

        public void setAuthName(String authName) {
            this.authName = authName;
        }

        public String getAuthPicture() {
            return authPicture;
        }

        public void setAuthPicture(String authPicture) {
            this.authPicture = authPicture;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }
    }
}
