/*
 * Carries a status change for the appointments named in appointmentIds. Both strings are posted
 * unchanged to coachChangeCourseStatus through HttpService.changeCourse.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ChangeCourse extends BaseApi {
    private String appointmentIds;
    private String status;

    public String getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(String appointmentIds) {
        this.appointmentIds = appointmentIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ChangeCourse(String appointmentIds, String status) {
        this.appointmentIds = appointmentIds;
        this.status = status;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit.create builds a fresh HttpService proxy on each call, and the request goes out
        // only when the returned Observable is subscribed.
        return retrofit.create(HttpService.class).changeCourse(getAppointmentIds(),getStatus());
    }
}
