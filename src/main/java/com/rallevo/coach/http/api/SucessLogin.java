/*
 * Posts certNo and an operating-system string to login/appCoachOperatingSystem through
 * HttpService.sucesslogin.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class SucessLogin extends BaseApi {
    private String certNo;
    /**
     * Free text sent as given. Nothing here fills in the platform, so the caller supplies the
     * value.
     */
    private String operatingSystem;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public SucessLogin(String certNo, String operatingSystem) {
        this.certNo = certNo;
        this.operatingSystem = operatingSystem;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).sucesslogin(getCertNo(),getOperatingSystem());
    }
}
