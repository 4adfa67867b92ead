/*
 * Declares the callbacks TrendDetailPresent uses to deliver results. There is one error method
 * shared by every request, one method that carries the TrendDetailBean from the detail load, and
 * one method per write action that carries a PublishResultBean. Each presenter method calls
 * exactly one success callback here.
 */
package com.rallevo.coach.community.trend.view;

import com.rallevo.coach.base.BaseView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.trend.model.TrendDetailBean;
import com.rallevo.coach.community.trend.present.TrendDetailPresent;

public interface TrendDetailView extends BaseView<TrendDetailPresent> {

    /**
     * Receives the failure text from every request, including the text "null" when the thrown
     * error had no message.
     */
    void requestErrResult(String errorMessage);

    void resultTrendResult(TrendDetailBean trendDetailBean);

    void resultSaveCommentResult(PublishResultBean publishResultBean);

    void resultDeleteCommentResult(PublishResultBean publishResultBean);

    void resultZanCommentResult(PublishResultBean publishResultBean);

    void resultCancleZanCommentResult(PublishResultBean publishResultBean);

    void resultSaveCollectionResult(PublishResultBean publishResultBean);

    void resultCancleCollectionResult(PublishResultBean publishResultBean);

    void resultAttentionUserResult(PublishResultBean publishResultBean);

    void resultCancleAttentionUserResult(PublishResultBean publishResultBean);

    void resultDeleteDynamict(PublishResultBean publishResultBean);
}
