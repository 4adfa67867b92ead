/*
 * Splits the coach's lessons into two lists under data, clist and ulist, whose element types share
 * every field because UlistBean extends ClistBean and adds nothing. Code written against ClistBean
 * therefore works on either list, and a UlistBean passes wherever a ClistBean is taken. Getters
 * return the stored lists.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * The coach's lesson records: clist the finished ones, ulist the coming ones. studentStr is the
 * comma-separated names of the booked students.
 */
public class OraderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ClistBean> clist;
        /**
         * Either list stays null until set, so check each before iterating; a null list and an
         * empty one both yield no rows of that kind.
         */
        private List<UlistBean> ulist;

        public List<ClistBean> getClist() {
            return clist;
        }

        public void setClist(List<ClistBean> clist) {
            this.clist = clist;
        }

        public List<UlistBean> getUlist() {
            return ulist;
        }

        public void setUlist(List<UlistBean> ulist) {
            this.ulist = ulist;
        }

        public static class ClistBean {

            private long appointmentId;
            /**
             * Splitting studentStr on a comma gives the names: "A,B,C" yields three; an empty
             * string still yields one empty name, and null makes split throw.
             */
            private String studentStr;
            private String className;
            private String subjectName;
            private String periodTime;
            /**
             * appointmentNum is text beside the int maxNum, so a booked-of-capacity figure such as
             * "4" of 6 needs Integer.parseInt first.
             */
            private String appointmentNum;
            private int maxNum;

            public long getAppointmentId() {
                return appointmentId;
            }

            public void setAppointmentId(long appointmentId) {
                this.appointmentId = appointmentId;
            }

            public String getStudentStr() {
                return studentStr;
            }

            public void setStudentStr(String studentStr) {
                this.studentStr = studentStr;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getPeriodTime() {
                return periodTime;
            }

            public void setPeriodTime(String periodTime) {
                this.periodTime = periodTime;
            }

            public String getAppointmentNum() {
                return appointmentNum;
            }

            public void setAppointmentNum(String appointmentNum) {
                this.appointmentNum = appointmentNum;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(int maxNum) {
                this.maxNum = maxNum;
            }
        }

        /** A coming lesson, with the same fields as a finished one. */
        public static class UlistBean extends ClistBean {
        }
    }
}
