package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * The coach's messages of one type, paged: posts certNo, type, page and rows to
 * message/findCoachMsg (HttpService.getmynews). A null value leaves that form field out.
 */
public class HttpMyNews extends BaseApi {
    private String certNo;
    private String type;
    private String page;
    private String rows;

    public String getCertNo() {
        return certNo;
    }

    public String getType() {
        return type;
    }

    public String getPage() {
        return page;
    }

    public String getRows() {
        return rows;
    }

    public HttpMyNews(String certNo, String type, String page, String rows) {
        this.certNo = certNo;
        this.type = type;
        this.page = page;
        this.rows = rows;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getmynews(getCertNo(), getType(), getPage(), getRows());
    }
}
