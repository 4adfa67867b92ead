/*
 * Posts a phone number and a password to login/appSaveCoachPassword through
 * HttpService.foagetwotLogin.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class FragentActivitySendTwo extends BaseApi {
    private String phone;
    /**
     * The password is held as a plain String and sent exactly as given. Nothing here trims or
     * validates it.
     */
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public FragentActivitySendTwo(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).foagetwotLogin(getPhone(),getPassword());
    }
}
