/*
 * Declares the calls behind a dynamic's detail page: loading the dynamic with paged comments,
 * following and unfollowing its author, collecting and uncollecting, liking and unliking,
 * commenting, and deleting comments or the dynamic itself. Most add and remove actions come in
 * pairs with matching arguments, and every write parses into PublishResultBean. Each is a POST
 * with query parameters, sent when its Observable is subscribed.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.trend.model.TrendDetailBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TrendDetailApi {
    /**
     * The id is the dynamic to show, and page and rows page whatever list the detail bean carries.
     */
    @POST("app/lexiang/community/veiwDynamic")
    Observable<TrendDetailBean> findTrendDetail(@Query("id") String id,
                                                @Query("userId") String userId,
                                                @Query("page") String page,
                                                @Query("rows") String rows);
    /**
     * Follows selfId on behalf of userId; cancelAttention below takes the same pair to undo it.
     */
    @POST("app/lexiang/community/clickAttention")
    Observable<PublishResultBean> clickAttention(@Query("userId") String userId,
                                                 @Query("selfId") String selfId);

    @POST("app/lexiang/community/cancelAttention")
    Observable<PublishResultBean> cancelAttention(@Query("userId") String userId,
                                                  @Query("selfId") String selfId);
    //收藏
    @POST("app/lexiang/community/saveDynamicCollection")
    Observable<PublishResultBean> saveDynamicCollection(@Query("dynamicId") String id,
                                                        @Query("userId") String userId);
    //取消收藏
    @POST("app/lexiang/community/cancelDynamicCollection")
    Observable<PublishResultBean> cancelDynamicCollection(@Query("dynamicId") String id,
                                                          @Query("userId") String userId);

    /**
     * Identifies the comment by id alone, with no user passed.
     */
    @POST("app/lexiang/community/deleteDynamicComment")
    Observable<PublishResultBean> deleteDynamicComment(@Query("id") String id);

    //评论点赞
    @POST("app/lexiang/community/saveDynamicAgree")
    Observable<PublishResultBean> saveDynamicAgree(@Query("agreeTypeId") String id,
                                                   @Query("userId") String userId,
                                                   @Query("type") String type);

    /**
     * Mirrors saveDynamicAgree, so the same agreeTypeId and type values must be sent to remove a
     * like.
     */
    @POST("app/lexiang/community/cancelDynamicAgree")
    Observable<PublishResultBean> cancelDynamicAgree(@Query("agreeTypeId") String id,
                                                @Query("userId") String userId,
                                                @Query("type") String type);

    /**
     * The text travels as the commentContent query parameter rather than in a request body.
     */
    @POST("app/lexiang/community/saveDynamicComment")
    Observable<PublishResultBean> saveDynamicComment(@Query("dynamicId") String id,
                                                        @Query("commentContent") String content,
                                                        @Query("userId") String userId);
    /**
     * Deletes a dynamic by id alone.
     */
    @POST("app/lexiang/community/deleteDynamic")
    Observable<PublishResultBean> deleteDynamic(@Query("id") String id);
}
