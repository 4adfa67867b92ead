/*
 * Posts a single phone number to login/appMsgCode through HttpService.msgLogin.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class MsgLoginApi extends BaseApi {
    /**
     * The field name is capitalised, and assignments omit this. because the parameter is the
     * lower-case phone.
     */
    private String Phone;



    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public MsgLoginApi(String phone) {
        Phone = phone;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).msgLogin(getPhone());
    }
}
