/*
 * Carries the coach profile in data as text fields only, all Strings, so every number or list in
 * it has to be parsed by the reader.
 */
package com.rallevo.coach.bean;

/**
 * The coach profile (coachSetting/getCoachInfo). coachStar is a score out of 10 as text, identity
 * and coachLabel are comma-separated lists.
 */
public class GetOcatchInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Parsing coachStar needs a check first: Float.parseFloat throws NumberFormatException on
         * an empty string and NullPointerException on null. A value of "8" is 8 out of 10, that is
         * 80 percent.
         */
        private String coachStar;
        /**
         * Splitting on a comma turns "a,b" into two items, but "".split(",") yields one empty
         * item, so an empty value must be checked before splitting; null makes split throw.
         */
        private String identity;
        private String coachLabel;
        private String carNo;
        private String coachName;
        private String teachAge;
        private String present;

        public String getCoachStar() {
            return coachStar;
        }

        public void setCoachStar(String coachStar) {
            this.coachStar = coachStar;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getCoachLabel() {
            return coachLabel;
        }

        public void setCoachLabel(String coachLabel) {
            this.coachLabel = coachLabel;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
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

        public String getPresent() {
            return present;
        }

        public void setPresent(String present) {
            this.present = present;
        }
    }
}
