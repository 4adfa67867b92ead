/*
 * Declares the report calls: submitting a report on a dynamic with a chosen type and text, and
 * fetching the list of report types.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.report.model.ReportTypeBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReportApi {
    @POST("app/lexiang/community/saveDynamicTipOff")
    Observable<PublishResultBean> saveDynamicTipOff(@Query("dynamicId") String dynamicId, @Query("userId") String userId,
                                                    @Query("tipOffTypeId") String typeId, @Query("content") String content);

    /**
     * Takes no parameters, so the same request is sent for every user.
     */
    @POST("app/lexiang/community/findTipOffTypeList")
    Observable<ReportTypeBean> findTipOffTypeList();
}
