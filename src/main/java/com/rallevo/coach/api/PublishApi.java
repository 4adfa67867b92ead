/*
 * Declares the single call that publishes a dynamic. The text, location, channel, user, forward
 * and position values go as query parameters, and the images value is sent as a multipart part.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.publish.model.PublishResultBean;

import io.reactivex.Observable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PublishApi {
    /**
     * Retrofit requires a multipart method to carry at least one part, and images is the only one
     * here.
     */
    @Multipart
    @POST("app/lexiang/community/saveDynamic")
    Observable<PublishResultBean> saveDynamic(@Query("dynamicContent") String content,
                                              @Query("location") String location,
                                              @Query("channelId") String channelId,
                                              @Query("userId") String userId,
                                              @Query("forwardId") String forwardId,
                                              @Query("position") String position,
                                              @Part("images") String images);
}
