package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * The coach's lesson dates: posts certNo to findMyCouseDateList (HttpService.getmycouse), relative
 * to the course/ base URL the callers give. Not the calendar fragment fragment.MyCourse.
 */
public class MyCourse extends BaseApi {
    private String certNo;

    public String getCertNo() {
        return certNo;
    }

    public MyCourse(String certNo) {
        this.certNo = certNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getmycouse(getCertNo());
    }
}
