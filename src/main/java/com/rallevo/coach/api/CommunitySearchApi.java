/*
 * Declares the community search call, which posts the user, keyword, channel, type and paging
 * values as query parameters and parses a SearchCommunityBean.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.search.model.SearchCommunityBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Java parameter key is sent under the query name keyword.
 */
public interface CommunitySearchApi {
    /**
     * 社区搜索接口
     *
     * @param channelId 频道id
     */
    @POST("app/lexiang/community/doDynamicInfoSearch")
    Observable<SearchCommunityBean> getSearchResult(@Query("userId") String userId,
                                                    @Query("keyword") String key,
                                                    @Query("channelId") String channelId,
                                                    @Query("type") String type,
                                                    @Query("page") String page,
                                                    @Query("rows") String rows);

}
