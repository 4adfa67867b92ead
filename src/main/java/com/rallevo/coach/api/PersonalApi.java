/*
 * Declares the personal-page calls: reading a user's profile, loading and saving the editable
 * account info, and paging a user's collections, dynamics, fans and follows. Calls that show
 * another user pass that user as userId and the caller as selfId. Every call is a POST with query
 * parameters only, returned as an Observable that sends when subscribed.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.personal.model.EditPersonalBean;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.community.personal.model.PersonalBean;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.community.publish.model.PublishResultBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The fans and follow lists take identical arguments and both parse into FansBean; only the
 * endpoint path separates them.
 */
public interface PersonalApi {
    //查询用户个人信息
    @POST("app/lexiang/community/userOtherPage")
    Observable<PersonalBean> getPersonal(@Query("userId") String userId, @Query("selfId") String selfId);

    /**
     * All seven profile fields go out as query string values, so a null argument is left out of
     * the request by Retrofit instead of being sent as an empty value.
     */
    @POST("app/lexiang/community/saveAccountInfo")
    Observable<PublishResultBean> saveAccountInfo(@Query("userId") String userId, @Query("photo") String photo,
                                                  @Query("nickName") String nickName, @Query("sex") String sex,
                                                  @Query("birthday") String birthday, @Query("signature") String signature,
                                                  @Query("location") String location);

    /**
     * Takes only userId and returns the data used to fill the edit form, parsed as
     * EditPersonalBean.
     */
    @POST("app/lexiang/community/editAccount")
    Observable<EditPersonalBean> editAccount(@Query("userId") String userId);

    /**
     * 个人收藏列表
     */
    @POST("app/lexiang/community/findDynamicCollectionList")
    Observable<MyCollectionBean> findCollectionList(@Query("userId") String userId,
                                                    @Query("page") String page,
                                                    @Query("rows") String rows);

    /**
     * Pages the dynamics of userId as seen by selfId, with page and rows given as strings.
     */
    @POST("app/lexiang/community/findSelfDynamicList")
    Observable<PersonalTrendBean> findUserTrend(@Query("userId") String userId,
                                                @Query("selfId") String selfId,
                                                @Query("page") String page,
                                                @Query("rows") String rows);
    //用户粉丝
    @POST("app/lexiang/community/findFansList")
    Observable<FansBean> findFancsList(@Query("userId") String userId,
                                       @Query("selfId") String selfId,
                                       @Query("page") String page,
                                       @Query("rows") String rows);

    //用户关注
    @POST("app/lexiang/community/findAttentionList")
    Observable<FansBean> findAttentionList(@Query("userId") String userId,
                                           @Query("selfId") String selfId,
                                           @Query("page") String page,
                                           @Query("rows") String rows);

}
