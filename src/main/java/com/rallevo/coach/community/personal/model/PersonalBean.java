/*
 * Parsed reply for one profile page: an int flg, a msg and a single DataBean whose fields are all
 * text, with no logic beyond getters and setters. flg stays 0 when the reply lacks it, so a caller
 * that tests for 1 treats a missing flag as failure.
 */
package com.rallevo.coach.community.personal.model;

/**
 * A user's profile page. sex is "0" (male) or "1" (female); channel, attention and fans are counts
 * as text. isAttention is "0" when the current user does not follow this user.
 */
public class PersonalBean {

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

        /**
         * "0".equals(isAttention) is false for null, so that test alone shows a null value as
         * followed, as FansAdapter does for its rows.
         */
        private String isAttention;
        private String photo;
        private String authName;
        /**
         * Named authPic here, while FansBean and PostBean call the same kind of value authPicture,
         * so code that moves it between beans needs getAuthPic on this side.
         */
        private String authPic;
        private String nickName;
        private String location;
        /**
         * A code, not display text; FansAdapter turns the same codes into text with
         * CommonUtil.formatSex.
         */
        private String sex;
        private String constellation;
        private String signature;
        /**
         * channel, attention and fans must be parsed before use as numbers, and Integer.parseInt
         * throws NumberFormatException on null or empty text.
         */
        private String channel;
        private String attention;
        private String fans;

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

        public String getAuthName() {
            return authName;
        }

        public void setAuthName(String authName) {
            this.authName = authName;
        }

        public String getAuthPic() {
            return authPic;
        }

        public void setAuthPic(String authPic) {
            this.authPic = authPic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }
    }
}
