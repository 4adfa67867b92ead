/*
 * Describes one lesson in data, with lesson-wide counts, flags and subject details, and one
 * ListBean per student record in data.list. Each nested class implements Serializable too, because
 * Java serialization writes the whole object graph and throws NotSerializableException on the
 * first member that does not. None declares a serialVersionUID, so Java derives one from each
 * class's members, and adding or removing a field changes it. The getters hand back the stored
 * references, so changing the returned list changes this object.
 */
package com.rallevo.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson with its student records. Serializable as a whole, since it travels in a Bundle to the
 * evaluation screens.
 */
public class CourseDetail implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The list must be a serializable List implementation, such as ArrayList, for the whole
         * object to pass through a Bundle; a null list serializes as null.
         */
        private List<ListBean> list;
        /**
         * These int flags and counts read 0 when unset, so a missing value looks the same as a
         * sent 0.
         */
        private int isFinishAttendance;
        private int isEvaluate;
        private int maxNum;
        private int appointmentNum;
        private int noAppointmentNum;
        private int cancelNum;
        private String periodTime;
        private String subjectName;
        private String subjectPhoto;
        private String className;
        /**
         * subjectId is kept as text; code that needs a number must parse it and handle
         * NumberFormatException for empty or non-numeric text.
         */
        private String subjectId;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getIsFinishAttendance() {
            return isFinishAttendance;
        }

        public void setIsFinishAttendance(int isFinishAttendance) {
            this.isFinishAttendance = isFinishAttendance;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public int getAppointmentNum() {
            return appointmentNum;
        }

        public void setAppointmentNum(int appointmentNum) {
            this.appointmentNum = appointmentNum;
        }

        public int getNoAppointmentNum() {
            return noAppointmentNum;
        }

        public void setNoAppointmentNum(int noAppointmentNum) {
            this.noAppointmentNum = noAppointmentNum;
        }

        public int getCancelNum() {
            return cancelNum;
        }

        public void setCancelNum(int cancelNum) {
            this.cancelNum = cancelNum;
        }

        public String getPeriodTime() {
            return periodTime;
        }

        public void setPeriodTime(String periodTime) {
            this.periodTime = periodTime;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectPhoto() {
            return subjectPhoto;
        }

        public void setSubjectPhoto(String subjectPhoto) {
            this.subjectPhoto = subjectPhoto;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        /**
         * studentScore is empty or "0" while the student is not evaluated.
         */
        public static class ListBean implements Serializable {

            /**
             * courseRecordId names this student's record within the lesson and studentId the
             * student; both are longs, so ids above 2147483647 (the int maximum) still fit.
             */
            private long courseRecordId;
            private long studentId;
            private String studentPhoto;
            private String studentName;
            /**
             * sex is free text; nothing here restricts it to a set of values.
             */
            private String sex;
            private String mobile;
            private String className;
            private String subjectName;
            /**
             * To tell an unevaluated student, test for null, empty and "0" together; writing
             * "0".equals(studentScore) with the literal first avoids a NullPointerException when
             * the field is null. The score is text, so arithmetic on it needs parsing first.
             */
            private String studentScore;
            /**
             * status is an int that reads 0 when unset; its other values get no meaning in this
             * class.
             */
            private int status;

            public long getCourseRecordId() {
                return courseRecordId;
            }

            public void setCourseRecordId(long courseRecordId) {
                this.courseRecordId = courseRecordId;
            }

            public long getStudentId() {
                return studentId;
            }

            public void setStudentId(long studentId) {
                this.studentId = studentId;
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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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

            public String getStudentScore() {
                return studentScore;
            }

            public void setStudentScore(String studentScore) {
                this.studentScore = studentScore;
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
