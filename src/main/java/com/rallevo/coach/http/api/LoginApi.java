package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Coach password login: posts certNo and password to login/appCoachLogin (HttpService.login).
 * A null value leaves that form field out.
 */
public class LoginApi extends BaseApi {
    private String certNo;
    private String password;

    public String getCertNo() {
        return certNo;
    }

    public String getPassword() {
        return password;
    }

    public LoginApi(String certNo, String password) {
        this.certNo = certNo;
        this.password = password;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).login(getCertNo(), getPassword());
    }
}
