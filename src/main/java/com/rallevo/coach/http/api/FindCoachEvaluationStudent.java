/*
 * Fetches the coach's existing evaluation for one course record by posting that record id to
 * findCoachEvaluationStudent. The raw response body is handed back unparsed.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询教练对当前学员的评价
 */
public class FindCoachEvaluationStudent extends BaseApi {
    private long courseRecordId;

    public long getCourseRecordId() {
        return courseRecordId;
    }

    public void setCourseRecordId(long courseRecordId) {
        this.courseRecordId = courseRecordId;
    }

    public FindCoachEvaluationStudent(long courseRecordId) {

        this.courseRecordId = courseRecordId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The id is a primitive long, so it is always present and is sent as decimal text.
        return retrofit.create(HttpService.class).findCoachEvaluationStudent(getCourseRecordId());
    }
}
