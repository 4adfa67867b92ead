/*
 * Fetches detail for one appointment by posting its id to findMyCouseDetailList through
 * HttpService.mycoursedestail.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class findCourseDetail extends BaseApi {
    private long appointmentId;

    public long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public findCourseDetail(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Uses the same appointmentId key as OraderDetail but targets a different path, so the two
        // classes are not interchangeable.
        return retrofit.create(HttpService.class).mycoursedestail(getAppointmentId());

    }
}
