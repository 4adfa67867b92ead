/*
 * Looks up the coach's courses on one date by posting certNo and date as form fields to
 * findMyCouseListByDate through HttpService.getmycousefromdate.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class FindCourseFromDate extends BaseApi {
    private String  certNo;
    /**
     * The date is sent exactly as given, and no format is imposed or checked here. The string must
     * already be in whatever form the server expects.
     */
    private String date;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public FindCourseFromDate(String certNo, String date) {
        this.certNo = certNo;
        this.date = date;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getmycousefromdate(getCertNo(),getDate());
    }
}
