/*
 * Sends a phone number together with an SMS code to login/appCoachMsgCode through
 * HttpService.foagetLogin and returns the raw response.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class FragentActivitySend extends BaseApi {
    private String phone;
    /**
     * The field name is capitalised. The setter and constructor assign it without this., which
     * works because their parameter is the lower-case msgCode.
     */
    private String MsgCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String msgCode) {
        MsgCode = msgCode;
    }

    public FragentActivitySend(String phone, String msgCode) {
        this.phone = phone;
        MsgCode = msgCode;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).foagetLogin(getPhone(),getMsgCode());
    }
}
