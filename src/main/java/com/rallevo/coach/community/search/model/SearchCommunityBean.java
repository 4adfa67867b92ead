/*
 * Maps one reply of the community search: a status code and message around a data block that holds
 * the result type plus two lists, matching users and matching posts. Each nested class is a plain
 * holder with getters and setters, and the post entries reuse PostBean's fields unchanged.
 */
package com.rallevo.coach.community.search.model;

import com.rallevo.coach.community.main.model.PostBean;

import java.util.List;

/**
 * A page of community search results: users (accountArray) and posts (dynamicArry, sic). isFollowd
 * is "-1" for the searching user, "0" for a user not followed.
 */
public class SearchCommunityBean {

    private int flg;
    private String msg;
    /**
     * Null until set, so a caller must check it before reading either list.
     */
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

        private String type;
        /**
         * Either list is null when the reply omits it, and an empty list is also possible, so code
         * that counts rows should guard both cases.
         */
        private List<AccountArrayBean> accountArray;
        private List<DynamicArryBean> dynamicArry;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<AccountArrayBean> getAccountArray() {
            return accountArray;
        }

        public void setAccountArray(List<AccountArrayBean> accountArray) {
            this.accountArray = accountArray;
        }

        public List<DynamicArryBean> getDynamicArry() {
            return dynamicArry;
        }

        public void setDynamicArry(List<DynamicArryBean> dynamicArry) {
            this.dynamicArry = dynamicArry;
        }

        public static class AccountArrayBean {

            private String id;
            private String nickName;
            /**
             * Like authPicture, this holds whatever string the server sends; no address is built
             * here, so any base address has to be added where the image is loaded.
             */
            private String photo;
            private String authName;
            private String authPicture;
            private String location;
            private String sex;
            /**
             * Like sex and location, this is held as the raw text the server sends; nothing here
             * converts or checks it.
             */
            private String constellation;
            /**
             * A String, so tests must use equals, for example "0".equals(getIsFollowd()); calling
             * getIsFollowd().equals(...) throws when the reply lacked the value and it is null.
             */
            private String isFollowd;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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

            public String getIsFollowd() {
                return isFollowd;
            }

            /**
             * Changes only this object in memory; nothing here sends the change anywhere.
             */
            public void setIsFollowd(String isFollowd) {
                this.isFollowd = isFollowd;
            }
        }

        /**
         * One post. Counts are text (agreeCount is parsed as a number), isAgree / isCollection are
         * "0" or "1", pictureAddr is a comma-separated list of server-relative paths (or one
         * video), forwardId is empty unless the post forwards another one.
         */
        public static class DynamicArryBean extends PostBean {
        }
    }
}
