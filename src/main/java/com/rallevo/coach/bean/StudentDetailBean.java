/*
 * Holds one student's lesson history: a wrapper whose data carries one subject plus a list of
 * rows, each row giving status, date, time, subject and subjectName as strings. It has plain
 * getters and setters only. Nothing here checks or converts a value, so data, list and every row
 * field stay null until set.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * A page of one student's lesson records. status is a number as text (see StudentDetailAdapter).
 */
public class StudentDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Sits at the data level, apart from each row's own subject and subjectName, so a page can
         * show one heading over rows that name their own subject.
         */
        private String subject;
        private List<ListBean> list;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Held as a string as received, so any caller that needs the number must parse it and
             * handle null or non-numeric text itself.
             */
            private String status;
            private String date;
            private String time;
            private String subject;
            private String subjectName;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }
    }
}
