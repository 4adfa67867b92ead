/*
 * Holds the coach's upcoming lessons as a list of rows. Each row gives the subject name, period
 * time and class name, the booked count and the capacity. It has plain getters and setters; data
 * and list stay null until set.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * The coach's coming lessons (pending tab).
 */
public class WaitCourseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String subjectName;
            private String periodTime;
            private String className;
            /**
             * This booked count is text while maxNum is an int, so comparing bookings with
             * capacity means parsing this first, for example "3" against 8.
             */
            private String appointmentNum;
            /**
             * A primitive int, so a capacity that was never set reads as 0 rather than null.
             */
            private int maxNum;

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

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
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
    }
}
