/*
 * Runs the community home screen's network requests and reports each outcome to the attached view.
 * Every public method builds one request, runs it on the RxJava io scheduler, switches back to the
 * Android main thread, and calls one view callback: either a method-specific success callback or
 * the shared requestErrResult. The two feeds come from the community home API, while like and
 * collection toggles go through the trend detail API. Each subscription is passed to the base
 * presenter's addSubscription, and the callbacks call its baseview field directly with no null
 * check.
 */
package com.rallevo.coach.community.main.present;

import com.rallevo.coach.api.ApiService;
import com.rallevo.coach.base.BasePresenter;
import com.rallevo.coach.community.main.model.AttentionTrendBean;
import com.rallevo.coach.community.main.model.RecommendTrendBean;
import com.rallevo.coach.community.main.view.CommunityMainView;
import com.rallevo.coach.community.publish.model.PublishResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommunityMainPresent extends BasePresenter<CommunityMainView> {
    /**
     * Loads one page of the followed-users feed. userId, pageNum and pageSize go to
     * findAttentionList as strings, with no parsing or range check here.
     */
    public void findAttendTrendList(String userId, String pageNum, String pageSize) {
        // subscribeOn runs the request on an io thread and observeOn delivers both callbacks on
        // the main thread, which is why the callbacks can touch the view directly. Removing
        // observeOn would run them on the io thread.
        addSubscription(ApiService.getCommunityHomeApi().findAttentionList(userId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AttentionTrendBean>() {
                    @Override
                    public void accept(AttentionTrendBean trendBean) throws Exception {
                        baseview.resultAttentTrendList(trendBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Concatenating with an empty string means a null message reaches the view
                        // as the text "null" rather than as null. For example, a Throwable built
                        // with no message yields "null".
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Uses the same pipeline as the attention feed but calls findRecommendList and reports through
     * resultRecommendTrendList. Both feeds share requestErrResult, so the error alone does not
     * tell the view which list failed.
     */
    public void findRecommendTrendList(String userId, String pageNum, String pageSize) {
        addSubscription(ApiService.getCommunityHomeApi().findRecommendList(userId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendTrendBean>() {
                    @Override
                    public void accept(RecommendTrendBean trendBean) throws Exception {
                        baseview.resultRecommendTrendList(trendBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Likes go through the trend detail API, not the community home API. dynamicId, userId and
     * type are forwarded unchanged.
     */
    public void saveDynamicAgree(String dynamicId, String userId, String type) {
        addSubscription(ApiService.getTrendDetailApi().saveDynamicAgree(dynamicId, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        // Success here only means the call produced a PublishResultBean. The bean
                        // is handed on unread, so any failure status inside it must be checked by
                        // the view.
                        baseview.resultZanCommentResult(publishResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Mirrors saveDynamicAgree with the same three arguments, calling cancelDynamicAgree and
     * reporting through resultCancleZanCommentResult.
     */
    public void cancelDynamicAgree(String dynamicId, String userId, String type) {
        addSubscription(ApiService.getTrendDetailApi().cancelDynamicAgree(dynamicId, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultCancleZanCommentResult(publishResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Collection requests take the user id but no type. Save and cancel again
     * have separate success callbacks.
     */
    public void saveDynamicCollection(String dynamicId, String userId) {
        addSubscription(ApiService.getTrendDetailApi().saveDynamicCollection(dynamicId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultSaveCollectionResult(publishResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Undoes saveDynamicCollection. Success goes to resultCancleCollectionResult, while errors
     * share requestErrResult with every other request.
     */
    public void cancelDynamicCollection(String dynamicId, String userId) {
        addSubscription(ApiService.getTrendDetailApi().cancelDynamicCollection(dynamicId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultCancleCollectionResult(publishResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                })
        );
    }
}
