/*
 * Holds a response made of an int flg, a msg string and a nested DataBean of URL strings, with
 * getters and setters that store and return values without checks. Callers reach the URLs through
 * getData(), which returns null until setData has been called.
 */
package com.rallevo.coach.bean;

public class CommonUrlBean {

    /**
     * An int, so it reads 0 until set, while msg and data read null.
     */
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

    /**
     * Replaces the whole nested object; passing null makes getData return null, so callers must
     * check it before reading any URL.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so instances can be created and filled without an outer CommonUrlBean. Each field is
     * a separate URL string that stays null until its setter runs, and every getter just returns
     * the stored string.
     */
    public static class DataBean {
        private String studioURL;
        private String studioCoachURL;
        private String signUpURL;
        private String questionURL;
        private String aboutURL;
        private String invitationURL;
        private String brandSchoolURL;
        private String communityURL;

        /**
         * These accessors use fields declared further down; Java allows methods to refer to fields
         * declared later in the class, so the order has no effect.
         */
        public String getSubjectOneSJURL() {
            return subjectOneSJURL;
        }

        public void setSubjectOneSJURL(String subjectOneSJURL) {
            this.subjectOneSJURL = subjectOneSJURL;
        }

        public String getSubjectOneSXURL() {
            return subjectOneSXURL;
        }

        public void setSubjectOneSXURL(String subjectOneSXURL) {
            this.subjectOneSXURL = subjectOneSXURL;
        }

        public String getSubjectOneMNURL() {
            return subjectOneMNURL;
        }

        public void setSubjectOneMNURL(String subjectOneMNURL) {
            this.subjectOneMNURL = subjectOneMNURL;
        }

        /**
         * The subjectOne and subjectFour groups each come in three parallel variants with matching
         * getter and setter pairs, six fields in all.
         */
        private String subjectOneSJURL;
        private String subjectOneSXURL;
        private String subjectOneMNURL;
        private String subjectFourSJURL;
        private String subjectFourSXURL;
        private String subjectFourMNURL;

        public String getStudioURL() {
            return studioURL;
        }

        public void setStudioURL(String studioURL) {
            this.studioURL = studioURL;
        }

        public String getStudioCoachURL() {
            return studioCoachURL;
        }

        public void setStudioCoachURL(String studioCoachURL) {
            this.studioCoachURL = studioCoachURL;
        }

        public String getSignUpURL() {
            return signUpURL;
        }

        public void setSignUpURL(String signUpURL) {
            this.signUpURL = signUpURL;
        }

        public String getQuestionURL() {
            return questionURL;
        }

        public void setQuestionURL(String questionURL) {
            this.questionURL = questionURL;
        }

        public String getAboutURL() {
            return aboutURL;
        }

        public void setAboutURL(String aboutURL) {
            this.aboutURL = aboutURL;
        }

        public String getInvitationURL() {
            return invitationURL;
        }

        public void setInvitationURL(String invitationURL) {
            this.invitationURL = invitationURL;
        }

        public String getBrandSchoolURL() {
            return brandSchoolURL;
        }

        public void setBrandSchoolURL(String brandSchoolURL) {
            this.brandSchoolURL = brandSchoolURL;
        }

        public String getCommunityURL() {
            return communityURL;
        }

        public void setCommunityURL(String communityURL) {
            this.communityURL = communityURL;
        }

        public String getSubjectFourSJURL() {
            return subjectFourSJURL;
        }

        public void setSubjectFourSJURL(String subjectFourSJURL) {
            this.subjectFourSJURL = subjectFourSJURL;
        }

        public String getSubjectFourSXURL() {
            return subjectFourSXURL;
        }

        public void setSubjectFourSXURL(String subjectFourSXURL) {
            this.subjectFourSXURL = subjectFourSXURL;
        }

        public String getSubjectFourMNURL() {
            return subjectFourMNURL;
        }

        public void setSubjectFourMNURL(String subjectFourMNURL) {
            this.subjectFourMNURL = subjectFourMNURL;
        }
    }
}
