/*
 * Sends community search and interaction requests (search, like and unlike, collect and uncollect,
 * follow and unfollow) and passes each reply to the CommunitySearchView held by BasePresenter as
 * baseview. Every method has the same shape: it builds the request from ApiService, runs it on the
 * RxJava IO scheduler, switches to the Android main thread and subscribes with one Consumer for
 * the result and one for the error. Each subscription is handed to addSubscription from
 * BasePresenter. All failures go to the single requestErrResult callback with only a message, so
 * that callback alone does not tell the view which request failed.
 */
package com.rallevo.coach.community.search.present;

import com.rallevo.coach.api.ApiService;
import com.rallevo.coach.base.BasePresenter;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.community.search.view.CommunitySearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommunitySearchPresent extends BasePresenter<CommunitySearchView> {
    /**
     * 搜索
     */
    public void findSearchResult(String userId, String keyword, String channelId, String type, String page, String rows) {
        // Search goes through the community search API, while the other six methods use the trend
        // detail API. The arguments are forwarded unchanged as strings and no paging arithmetic
        // happens here, so the caller keeps track of page and rows.
        addSubscription(ApiService.getCommunitySearchApi().getSearchResult(userId, keyword, channelId, type, page, rows).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchCommunityBean>() {
                    @Override
                    public void accept(SearchCommunityBean bean) throws Exception {
                        // This runs on the main thread because of observeOn, so the view may
                        // update widgets directly here.
                        baseview.resultSearchResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Prefixing an empty string turns a null message into the text "null"
                        // instead of passing null on; an exception thrown without a message
                        // reaches the view as "null".
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 用户点赞评论操作(点赞)
     */
    public void saveDynamicAgree(String dynamicId, String coachId, String type) {
        // Like and unlike take the same three arguments and differ only in the API method and the
        // view callback, so a caller toggling a like must choose the method from the current
        // state.
        addSubscription(ApiService.getTrendDetailApi().saveDynamicAgree(dynamicId, coachId, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean bean) throws Exception {
                        // Like replies and unlike replies go to separate callbacks, so the view
                        // learns which direction succeeded.
                        baseview.resultZanCommentResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 用户点赞评论操作(取消点赞)
     */
    public void cancelDynamicAgree(String dynamicId, String coachId, String type) {
        // Calling these quickly in a row sends separate requests, and nothing here cancels or
        // merges an earlier one, so replies may arrive in either order.
        addSubscription(ApiService.getTrendDetailApi().cancelDynamicAgree(dynamicId, coachId, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean bean) throws Exception {
                        baseview.resultCancleZanCommentResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 用户收藏动态操作(收藏)
     */
    public void saveDynamicCollection(String dynamicId, String coachId) {
        // Collection requests carry only the dynamic id and coach id, with no type argument.
        addSubscription(ApiService.getTrendDetailApi().saveDynamicCollection(dynamicId, coachId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean bean) throws Exception {
                        baseview.resultSaveCollectionResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 用户收藏动态操作(取消收藏)
     */
    public void cancelDynamicCollection(String dynamicId, String coachId) {
        addSubscription(ApiService.getTrendDetailApi().cancelDynamicCollection(dynamicId, coachId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean bean) throws Exception {
                        baseview.resultCancleCollectionResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 用户关注动态操作(关注)
     */
    public void attentUser(String userId, String coachId) {
        // Follow uses clickAttention and unfollow uses cancelAttention, both keyed by the same
        // user id and coach id.
        addSubscription(ApiService.getTrendDetailApi().clickAttention(userId, coachId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean bean) throws Exception {
                        baseview.resultAttentionUserResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 用户关注动态操作(取消关注)
     */
    public void cancleAttentUser(String userId, String coachId) {
        addSubscription(ApiService.getTrendDetailApi().cancelAttention(userId, coachId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean bean) throws Exception {
                        baseview.resultCancleAttentionUserResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }
}
