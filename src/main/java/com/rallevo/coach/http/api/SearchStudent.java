/*
 * Searches the coach's students by name, posting certNo and studentName to coach/findMyStudent
 * through HttpService.searchStudent.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class SearchStudent extends BaseApi {
    private String certNo;
    private String studentName;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * This is the only constructor, so both fields must be supplied when the object is created.
     */
    public SearchStudent(String certNo, String studentName) {
        this.certNo = certNo;
        this.studentName = studentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).searchStudent(getCertNo(),getStudentName());
    }
}
