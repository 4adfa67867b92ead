/*
 * Posts the certificate number and the present string to coachSetting/saveCoachInfo through
 * HttpService.saveCoachInfo.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class SaveCoachInfo extends BaseApi {
    private String certNo;
    /**
     * The value is sent exactly as stored. If it is null, Retrofit drops it and the field is
     * absent from the form.
     */
    private String present;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public SaveCoachInfo(String certNo, String present) {
        this.certNo = certNo;
        this.present = present;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).saveCoachInfo(getCertNo(),getPresent());
    }
}
