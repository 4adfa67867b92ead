/*
 * Posts to login/appCoachLogout. The class holds no state, so one instance can be reused for every
 * call.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class OutLogin extends BaseApi{
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).outlogin();
    }
}
