/*
 * Sends an account and type as query parameters to community/saveAccount, without the app/lexiang
 * prefix, and parses a FirstEnterBean.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.main.model.FirstEnterBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommunityEnterApi {
    //获取用户id
    @POST("community/saveAccount")
    Observable<FirstEnterBean> getUserId(@Query("account") String account, @Query("type") String type);
}
