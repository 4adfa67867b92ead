/*
 * Declares the channel calls: listing channels, paging one channel's dynamics in two orderings,
 * and joining or leaving a channel. Every call is a POST whose arguments travel as URL query
 * parameters rather than a body. Each returns an RxJava Observable, and the request is only sent
 * once that Observable is subscribed.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.channel.model.ChannelDetailBean;
import com.rallevo.coach.community.publish.model.PublishResultBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChannelApi {
    //获取所有频道列表也是用这个接口
    @POST("app/lexiang/community/findAllChannelList")
    Observable<ChannelBean> findChannelList(@Query("userId") String userId, @Query("owner") String owner);

    /**
     * Pairs the viewed userId with the caller's selfId, and posts to findChannelNewList despite
     * the method name.
     */
    @POST("app/lexiang/community/findChannelNewList")
    Observable<ChannelBean> findOthersChannelList(@Query("userId") String userId, @Query("selfId") String selfId);

    /**
     * Page and rows are passed as strings. This method and the hot variant below take the same
     * arguments and parse into ChannelDetailBean, differing only in the endpoint path.
     */
    @POST("app/lexiang/community/findChannelDynamicList")
    Observable<ChannelDetailBean> findChannelDetailDynamicList(@Query("userId") String userId, @Query("channelId") String channelId, @Query("page") String page, @Query("rows") String rows);

    @POST("app/lexiang/community/findChannelHotDynamicList")
    Observable<ChannelDetailBean> findChannelHotDynamicList(@Query("userId") String userId, @Query("channelId") String channelId, @Query("page") String page, @Query("rows") String rows);

    /**
     * 加入频道
     */
    @POST("app/lexiang/community/clickJoin")
    Observable<PublishResultBean> clickJoin(@Query("userId") String userId, @Query("channelId") String channelId);
    /**
     * 取消加入频道
     */
    @POST("app/lexiang/community/cancelJoin")
    Observable<PublishResultBean> cancelJoin(@Query("userId") String userId, @Query("channelId") String channelId);


}
