/*
 * Asks for the coach's items to handle on a given date by posting certNo and date to
 * findMyAffairsToHandleList through HttpService.getWaitCourseTwo.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class FindHandleData extends BaseApi {
    private String certNo;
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

    public FindHandleData(String certNo, String date) {
        this.certNo = certNo;
        this.date = date;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // This uses getWaitCourseTwo, the variant that takes a date. HttpService.getHandleDate
        // posts only certNo, to a separate path.
        return retrofit.create(HttpService.class).getWaitCourseTwo(getCertNo(),getDate());
    }
}
