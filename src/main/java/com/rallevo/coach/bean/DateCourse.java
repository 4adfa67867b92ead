/*
 * Holds one day's lessons in data.list, each ListBean carrying its lesson fields and a studentList
 * of the students booked on it, so the reply is a two-level list. Unlike CourseDetail these
 * classes do not implement Serializable, so they cannot go into a Bundle as Serializable values.
 * Getters return the stored lists themselves.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * The coach's lessons of one day, each with the students booked on it. periodTime is "yyyy-MM-dd
 * HH:mm-HH:mm". isStop is kept by the client only (1 = row shown for suspending).
 */
public class DateCourse {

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

            private long appointmentId;
            /**
             * isSuspend and isStop are both ints; isStop, kept on the client, changes only through
             * setIsStop and starts at 0 on each new object, so a reload clears any rows marked for
             * suspending.
             */
            private int isSuspend;
            private int isStop;
            private String subjectName;
            /**
             * appointmentNum is text while maxNum is an int, so comparing them needs
             * Integer.parseInt: "3" with a maxNum of 8 gives 8 - 3 = 5 free places; an empty
             * string makes parseInt throw NumberFormatException.
             */
            private String appointmentNum;
            private int maxNum;
            /**
             * With the format "yyyy-MM-dd HH:mm-HH:mm", substring(0, 10) yields the date,
             * substring(11, 16) the start time and substring(17) the end time; a shorter string
             * makes substring throw StringIndexOutOfBoundsException.
             */
            private String periodTime;
            private String className;
            /**
             * studentList stays null until set, so iterate only after a null check; an empty list
             * simply yields no students.
             */
            private List<StudentListBean> studentList;

            public long getAppointmentId() {
                return appointmentId;
            }

            public void setAppointmentId(long appointmentId) {
                this.appointmentId = appointmentId;
            }

            public int getIsSuspend() {
                return isSuspend;
            }

            public void setIsSuspend(int isSuspend) {
                this.isSuspend = isSuspend;
            }

            public int getIsStop() {
                return isStop;
            }

            public void setIsStop(int isStop) {
                this.isStop = isStop;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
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

            public List<StudentListBean> getStudentList() {
                return studentList;
            }

            public void setStudentList(List<StudentListBean> studentList) {
                this.studentList = studentList;
            }

            public static class StudentListBean {

                private String studentPhoto;
                private String studentName;
                private String mobile;
                /**
                 * status is an int, 0 when unset; this class gives no meaning to its values.
                 */
                private int status;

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

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
