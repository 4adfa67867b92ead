/*
 * Carries the server's list of report reasons with a status code and message. It has no logic,
 * only getters and setters, and the client marks the chosen reason by flipping its flag.
 */
package com.rallevo.coach.community.report.model;

import java.util.List;

/**
 * The report reasons; data is the list itself. select is kept by the client only (the chosen
 * reason).
 */
public class ReportTypeBean {

    private int flg;
    private String msg;
    private List<DataBean> data;

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String sort;
        /**
         * Starts false for every entry, as a Java boolean does. Setting one entry does not clear
         * the others, so keeping a single choice is up to the caller.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
