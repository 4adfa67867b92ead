/*
 * Requests a password change for the coach identified by certNo. The certificate number, old
 * password and new password are posted as form fields to coachSetting/appCoachChangePassWord
 * through HttpService.changepsd.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ChangePsdIng extends BaseApi {
    private String certNo;
    private String oldPassword;
    private String newPassword;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public ChangePsdIng(String certNo, String oldPassword, String newPassword) {
        this.certNo = certNo;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The argument order must match changepsd's parameters (certNo, oldPassword, newPassword).
        // All three are Strings, so a swap would still compile and would send the passwords under
        // the wrong field names.
        return retrofit.create(HttpService.class).changepsd(getCertNo(),getOldPassword(),getNewPassword());
    }
}
