/*
 * Holds data.list of ListBean groups, one per lesson time, each with an sslist of student records
 * awaiting attendance confirmation. The number of records on the date is the sum of the sslist
 * sizes: groups of 3 and 2 students give 5. Getters return the stored lists, so edits to them
 * change this object.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * Attendance still to confirm on one date, grouped by lesson time (shortPeriodTime).
 */
public class HandleCourseBean {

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

            /**
             * shortPeriodTime is the text label of the group; nothing here checks that two groups
             * carry different times.
             */
            private String shortPeriodTime;
            /**
             * sslist stays null until set; a group with a null or empty sslist adds 0 to the
             * record count.
             */
            private List<SslistBean> sslist;

            public String getShortPeriodTime() {
                return shortPeriodTime;
            }

            public void setShortPeriodTime(String shortPeriodTime) {
                this.shortPeriodTime = shortPeriodTime;
            }

            public List<SslistBean> getSslist() {
                return sslist;
            }

            public void setSslist(List<SslistBean> sslist) {
                this.sslist = sslist;
            }

            public static class SslistBean {

                /**
                 * courseRecordId is the long id of one student's record in the lesson, the same
                 * kind of id as in CourseDetail.
                 */
                private long courseRecordId;
                /**
                 * status is an int that reads 0 until set; its values get no meaning in this
                 * class.
                 */
                private int status;
                private String studentPhoto;
                private String studentName;
                private String className;
                private String studentSex;

                public long getCourseRecordId() {
                    return courseRecordId;
                }

                public void setCourseRecordId(long courseRecordId) {
                    this.courseRecordId = courseRecordId;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getStudentPhoto() {
                    return studentPhoto;
                }

                public void setStudentPhoto(String studentPhoto) {
                    this.studentPhoto = studentPhoto;
                }

                public String getStudentName() {
                    return studentName;
                }

                public void setStudentName(String studentName) {
                    this.studentName = studentName;
                }

                public String getClassName() {
                    return className;
                }

                public void setClassName(String className) {
                    this.className = className;
                }

                public String getStudentSex() {
                    return studentSex;
                }

                public void setStudentSex(String studentSex) {
                    this.studentSex = studentSex;
                }
            }
        }
    }
}
