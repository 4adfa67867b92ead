/*
 * Two-level data holder: the outer object keeps the int status flg and a DataBean whose only field
 * is the user id. Until the setters run, flg is 0 and data is null, so getData().getUserId() needs
 * a null check.
 */
package com.rallevo.coach.community.main.model;

/**
 * Reply of community/saveAccount: the community user id of the account.
 */
public class FirstEnterBean {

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

        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
