/*
 * Records attendance for one course record by posting its id and a status code to
 * myCoachAttendanceStudent through HttpService.kechengkaoqin.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CourseKaoQin extends BaseApi {
    private Long  courseRecordId;
    private Byte status;

    public Long getCourseRecordId() {
        return courseRecordId;
    }

    public void setCourseRecordId(Long courseRecordId) {
        this.courseRecordId = courseRecordId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public CourseKaoQin(Long courseRecordId, Byte status) {
        this.courseRecordId = courseRecordId;
        this.status = status;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).kechengkaoqin(getCourseRecordId(),getStatus());
    }
}
