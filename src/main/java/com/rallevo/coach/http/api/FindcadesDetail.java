/*
 * Requests one page of detail for a given student of the coach. The certificate number, student
 * id, page and row count go, in that order, to HttpService.mycadesdestail, which posts them to
 * coach/findMyStudentDetil.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class FindcadesDetail extends BaseApi {
    private String certNo;
    private long studentId;
    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * This field is declared below the accessors but is still an ordinary instance field, set by
     * the constructor.
     */
    private String rows;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public FindcadesDetail(String certNo, long studentId,String page,String rows) {
        this.certNo = certNo;
        this.studentId = studentId;
        this.page = page;
        this.rows = rows;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // There are four positional arguments of mixed types. page and rows are both Strings, so
        // swapping them would compile and silently change the paging.
        return retrofit.create(HttpService.class).mycadesdestail(getCertNo(),getStudentId(),getPage(),getRows());
    }
}
