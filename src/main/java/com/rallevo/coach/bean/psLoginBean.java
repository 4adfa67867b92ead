/*
 * Carries a login result as an int flg, a msg and a nested DataBean of the coach's profile, with
 * getters and setters that only store and return fields. The outer class implements Serializable,
 * and its data stays null until setData is called.
 */
package com.rallevo.coach.bean;

import java.io.Serializable;

public class psLoginBean implements Serializable {

    private int flg;
    private DataBean data;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class; every profile field is a String except coachAuthSwitch, so
     * numeric-looking values such as teachAge and studentNum are kept as text and need parsing
     * before any arithmetic.
     */
    public static class DataBean {

        /**
         * An int, so it reads 0 when never set, while each String field reads null.
         */
        private int coachAuthSwitch;
        private String coachId;
        private String schoolName;
        private String coachName;
        private String certNo;
        private String teachAge;
        private String studentNum;
        private String photo;
        private String carNo;

        public int getCoachAuthSwitch() {
            return coachAuthSwitch;
        }

        public void setCoachAuthSwitch(int coachAuthSwitch) {
            this.coachAuthSwitch = coachAuthSwitch;
        }

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getTeachAge() {
            return teachAge;
        }

        public void setTeachAge(String teachAge) {
            this.teachAge = teachAge;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(String studentNum) {
            this.studentNum = studentNum;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }
    }
}
