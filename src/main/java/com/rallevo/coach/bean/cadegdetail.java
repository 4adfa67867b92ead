/*
 * Holds one student's lesson records grouped into four parallel lists, each row being a date, time
 * and status string. The outer class, DataBean and List2Bean all implement Serializable, so the
 * whole object graph can be written out. Each List field holds whatever List implementation was
 * set, and writing it succeeds only if that implementation is itself serializable.
 */
package com.rallevo.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One student's lesson records split by subject into list_1 .. list_4 (subjects one to four).
 * Serializable, since it travels in fragment arguments. status is a number as text.
 */
public class cadegdetail implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * All four lists share the row type List2Bean. Any one of them may be null when it was
         * never set, so a reader has to check each list on its own.
         */
        private List<List2Bean> list_1;
        private List<List2Bean> list_2;
        private List<List2Bean> list_3;
        private List<List2Bean> list_4;

        public List<List2Bean> getList_1() {
            return list_1;
        }

        public void setList_1(List<List2Bean> list_1) {
            this.list_1 = list_1;
        }

        public List<List2Bean> getList_2() {
            return list_2;
        }

        public void setList_2(List<List2Bean> list_2) {
            this.list_2 = list_2;
        }

        public List<List2Bean> getList_3() {
            return list_3;
        }

        public void setList_3(List<List2Bean> list_3) {
            this.list_3 = list_3;
        }

        public List<List2Bean> getList_4() {
            return list_4;
        }

        public void setList_4(List<List2Bean> list_4) {
            this.list_4 = list_4;
        }

        /**
         * Every nested class here implements Serializable. A new field of a non-serializable type
         * would make writing the object throw NotSerializableException.
         */
        public static class List2Bean implements Serializable {

            private String date;
            private String time;
            private String status;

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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
