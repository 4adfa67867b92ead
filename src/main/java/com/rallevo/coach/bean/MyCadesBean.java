/*
 * Holds a page of students in data.list, each ListBean with contact, class and lesson-hour fields.
 * Only DataBean and ListBean implement Serializable; the outer class does not, so only getData()
 * can be put in an Intent as a Serializable, and serializing a whole MyCadesBean would throw
 * NotSerializableException.
 */
package com.rallevo.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the coach's students. data is Serializable, since search results travel in an Intent.
 */
public class MyCadesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The list implementation must itself be serializable, as ArrayList is, for data to
         * travel; with no serialVersionUID declared, Java derives one from the members, so a field
         * change alters it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * useCount of allCount lesson hours are done.
         */
        public static class ListBean implements Serializable {

            /**
             * studentId is a long, so it holds ids beyond the int range.
             */
            private long studentId;
            private String mobile;
            private String studentName;
            private String sex;
            private String studentPhoto;
            private String className;
            private String subjectName;
            /**
             * Lesson hours left are allCount - useCount: 6 of 20 done leaves 14. Both read 0 when
             * unset, and a ratio such as useCount * 100 / allCount throws ArithmeticException when
             * allCount is 0, so check it first.
             */
            private int useCount;
            private int allCount;

            public long getStudentId() {
                return studentId;
            }

            public void setStudentId(long studentId) {
                this.studentId = studentId;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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

            public String getStudentPhoto() {
                return studentPhoto;
            }

            public void setStudentPhoto(String studentPhoto) {
                this.studentPhoto = studentPhoto;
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

            public int getUseCount() {
                return useCount;
            }

            public void setUseCount(int useCount) {
                this.useCount = useCount;
            }

            public int getAllCount() {
                return allCount;
            }

            public void setAllCount(int allCount) {
                this.allCount = allCount;
            }
        }
    }
}
