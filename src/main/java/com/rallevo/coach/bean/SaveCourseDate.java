/*
 * Lists dates under data.list, each with an int has flag, beside an int flg; plain holders with no
 * checks.
 */
package com.rallevo.coach.bean;

import java.util.List;

/**
 * A list of dates ("yyyy-MM-dd") with has = 1 on the dates that hold lessons (or lessons to
 * handle).
 */
public class SaveCourseDate {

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
             * Because the format is fixed width with zero-padded parts, these date strings sort in
             * date order by String.compareTo: month 09 sorts before 10.
             */
            private String date;
            /**
             * has reads 0 when unset, so a date missing the flag counts as holding no lessons.
             */
            private int has;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getHas() {
                return has;
            }

            public void setHas(int has) {
                this.has = has;
            }
        }
    }
}
