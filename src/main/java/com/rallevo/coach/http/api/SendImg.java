/*
 * Posts certNo and the imageCode string to coachSetting/uploadCoachImage through
 * HttpService.sendimg.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class SendImg extends BaseApi {
    private String certNo;
    private String imageCode;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public SendImg(String certNo, String imageCode) {
        this.certNo = certNo;
        this.imageCode = imageCode;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Form encoding percent-escapes any character outside the unreserved set, so the request
        // body can be noticeably larger than imageCode itself.
        return retrofit.create(HttpService.class).sendimg(getCertNo(),getImageCode());
    }
}
