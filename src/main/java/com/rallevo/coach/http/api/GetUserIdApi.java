package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Gets (creating it on first use) the community user id of an account: posts account and type to
 * community/saveAccount (HttpService.getUserId). The coach app sends type "2".
 */
public class GetUserIdApi extends BaseApi {
    private String account;
    private String type;

    public String getAccount() {
        return account;
    }

    public String getType() {
        return type;
    }

    public GetUserIdApi(String account, String type) {
        this.account = account;
        this.type = type;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getUserId(getAccount(), getType());
    }
}
