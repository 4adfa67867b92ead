/*
 * Wraps the coach header fields in data, each read and written through plain accessors with no
 * checks; data stays null until set, so callers reach the fields only after a null check on
 * getData().
 */
package com.rallevo.coach.bean;

/**
 * The coach header of the "me" tab (coachSetting/getCoachInfo).
 */
public class CoachIbformation {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String phone;
        private String coachName;
        /**
         * teachAge is text while studentNum is an int: studentNum reads 0 when unset, but teachAge
         * stays null, so it needs a null check before display.
         */
        private String teachAge;
        private int studentNum;
        private String schoolName;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getTeachAge() {
            return teachAge;
        }

        public void setTeachAge(String teachAge) {
            this.teachAge = teachAge;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
