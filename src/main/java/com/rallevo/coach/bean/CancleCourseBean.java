/*
 * Holds one reply listing lessons, each a ListBean under data.list, with an int flg beside the
 * data. Every class is a plain holder: getters return the stored references and setters replace
 * them with no checks, so nothing here rejects a null list or a missing field.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * A page of the coach's suspended lessons. isEnable 1 means the lesson can be enabled again.
 */
public class CancleCourseBean {

    /**
     * flg reads 0 until set, so 0 cannot tell an unset value from a sent 0.
     */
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Compare with 1 rather than treating any nonzero value as true, since only 1 has a
             * stated meaning.
             */
            private int isEnable;
            private String subjectName;
            private String periodTime;
            /**
             * A String here, while DateCourse and OraderBean hold appointmentId as a long, so
             * moving an id between them needs Long.parseLong or String.valueOf; parseLong throws
             * NumberFormatException on empty or non-numeric text.
             */
            private String appointmentId;
            private int maxNum;
            private String className;

            public int getIsEnable() {
                return isEnable;
            }

            public void setIsEnable(int isEnable) {
                this.isEnable = isEnable;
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

            public String getAppointmentId() {
                return appointmentId;
            }

            public void setAppointmentId(String appointmentId) {
                this.appointmentId = appointmentId;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(int maxNum) {
                this.maxNum = maxNum;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}
