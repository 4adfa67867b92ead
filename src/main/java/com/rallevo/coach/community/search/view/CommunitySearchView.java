/*
 * Callbacks that the search screen implements to receive what CommunitySearchPresent delivers: one
 * per request kind plus a shared error callback, all called on the Android main thread.
 */
package com.rallevo.coach.community.search.view;

import com.rallevo.coach.base.BaseView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.community.search.present.CommunitySearchPresent;

public interface CommunitySearchView extends BaseView<CommunitySearchPresent> {

    /**
     * 搜索结果
     *
     * @param bean
     */
    void resultSearchResult(SearchCommunityBean bean);


    /**
     * Receives the failure text for every request kind; a failure without a message arrives as the
     * string "null".
     */
    void requestErrResult(String message);

    void resultZanCommentResult(PublishResultBean bean);

    void resultCancleZanCommentResult(PublishResultBean bean);

    void resultSaveCollectionResult(PublishResultBean bean);

    void resultCancleCollectionResult(PublishResultBean bean);

    void resultAttentionUserResult(PublishResultBean bean);

    void resultCancleAttentionUserResult(PublishResultBean bean);
}
