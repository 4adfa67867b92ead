/*
 * Fetches the course record detail for one appointment id by posting it to
 * findCoachCourseRecordDetail.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class OraderDetail extends BaseApi {

    private long appointmentId;

    public long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public OraderDetail(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The id is sent as decimal text, so 42 becomes appointmentId=42.
        return retrofit.create(HttpService.class).findCoachCourseRecordDetail(getAppointmentId());
    }
}
