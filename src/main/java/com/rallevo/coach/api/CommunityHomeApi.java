/*
 * Declares the community home calls: registering the account to get a user id, then paging the
 * recommended and followed dynamic feeds. All are POSTs with query parameters, returned as
 * Observables that send only when subscribed.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.main.model.AttentionTrendBean;
import com.rallevo.coach.community.main.model.FirstEnterBean;
import com.rallevo.coach.community.main.model.RecommendTrendBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both feed calls page with page and rows strings, and each parses into its own result bean.
 */
public interface CommunityHomeApi {

    //最新进入后获取用户id
    @POST("app/lexiang/community/saveAccount")
    Observable<FirstEnterBean> getUserId(@Query("account") String account,@Query("nickName") String nickName, @Query("type") String type);


    //获取推荐动态列表
    @POST("app/lexiang/community/findRecommendDynamicList")
    Observable<RecommendTrendBean> findRecommendList(@Query("userId") String userId,@Query("page") String page, @Query("rows") String rows);

    //获取关注动态列表
    @POST("app/lexiang/community/findAttentionDynamicList")
    Observable<AttentionTrendBean> findAttentionList(@Query("userId") String userId,@Query("page") String page, @Query("rows") String rows);
}
