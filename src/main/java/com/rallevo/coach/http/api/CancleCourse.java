/*
 * Builds the request for one page of the coach's cancelled course records. The constructor stores
 * the certificate number, page and row count. getObservable hands them, in that order, to
 * HttpService.cancleCourse, which posts them as form fields to findCoachCancelCourseRecord.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CancleCourse extends BaseApi {
    private String certNo;
    private String page;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    private String rows;
    public CancleCourse(String certNo, String page, String rows) {
        this.certNo = certNo;
        this.page = page;
        this.rows = rows;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The values are read through the getters, so any value changed with a setter after
        // construction is the one that gets sent.
        return retrofit.create(HttpService.class).cancleCourse(getCertNo(),getPage(),getRows());
    }
}
