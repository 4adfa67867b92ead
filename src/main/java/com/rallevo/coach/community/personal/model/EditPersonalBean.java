/*
 * Parsed reply of one profile load: an int flg, a msg and one DataBean of text fields.
 * EditPersonalActivity reads data only when flg is 1 and shows msg otherwise, so an absent flg,
 * which stays 0, counts as failure.
 */
package com.rallevo.coach.community.personal.model;

/**
 * The current user's editable profile (community/editAccount), the fields saveAccountInfo sends
 * back. sex is "0" (male) or "1" (female), birthday "yyyy-MM-dd", photo a server-relative path.
 */
public class EditPersonalBean {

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
         * The edit screen turns a null photo or sex into "" before using it.
         */
        private String photo;
        private String nickName;
        private String sex;
        /**
         * Must be yyyy-MM-dd for the birthday picker to open at this date; any other text leaves
         * the picker at today.
         */
        private String birthday;
        /**
         * Arrives encoded: the edit screen decodes it with CommonUtil.utf8ToString and encodes it
         * again with stringToUtf8 before saving.
         */
        private String signature;
        private String location;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
