/*
 * Defines the callbacks the community presenter drives: one success method per request plus a
 * single error method shared by all requests. The presenter calls them on the Android main thread
 * after each request finishes.
 */
package com.rallevo.coach.community.main.view;

import com.rallevo.coach.base.BaseView;
import com.rallevo.coach.community.main.model.AttentionTrendBean;
import com.rallevo.coach.community.main.model.RecommendTrendBean;
import com.rallevo.coach.community.main.present.CommunityMainPresent;
import com.rallevo.coach.community.publish.model.PublishResultBean;

public interface CommunityMainView extends BaseView<CommunityMainPresent> {
    void resultAttentTrendList(AttentionTrendBean trendBean);

    void resultRecommendTrendList(RecommendTrendBean trendBean);

    /**
     * Receives the throwable's message, which is the string "null" when the throwable had none.
     */
    void requestErrResult(String msg);

    void resultZanCommentResult(PublishResultBean publishResultBean);

    void resultCancleZanCommentResult(PublishResultBean publishResultBean);

    void resultSaveCollectionResult(PublishResultBean publishResultBean);

    void resultCancleCollectionResult(PublishResultBean publishResultBean);
}
