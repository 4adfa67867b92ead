/*
 * Turns view actions on channels and their posts into API calls and routes each answer to one
 * ChannelView callback. The channel API serves the lists, a channel's post pages and joining; the
 * trend detail API serves likes and collections. Every method has the same shape: a success
 * callback reads baseview when the answer is delivered, and any failure goes to requestErrResult.
 * No state is kept between calls, so requests may be issued in any order, and two requests in
 * flight can answer in either order.
 */
package com.rallevo.coach.community.channel.present;

import com.rallevo.coach.api.ApiService;
import com.rallevo.coach.base.BasePresenter;
import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.channel.model.ChannelDetailBean;
import com.rallevo.coach.community.channel.view.ChannelView;
import com.rallevo.coach.community.publish.model.PublishResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the channel screens. Every request runs on the io scheduler and reports to the view
 * on the Android main thread; each subscription is handed to addSubscription.
 */
public class ChannelPresent extends BasePresenter<ChannelView> {

    /**
     * 频道列表: owner is the list's type ("1" 我的频道, "2" 全部频道), each with the user's isJoin.
     */
    public void findChannelList(String userId, String owner) {
        // Both list types are answered through resultChannelList, so the callback alone does not
        // say which owner value produced a result.
        addSubscription(ApiService.getChannelApi().findChannelList(userId, owner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelBean>() {
                    @Override
                    public void accept(ChannelBean channelBean) throws Exception {
                        baseview.resultChannelList(channelBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Prefixing "" turns a null message into the text "null", so the view
                        // always receives a non-null string.
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * 他的频道: another user's channels, as seen by selfId; also answered through resultChannelList.
     */
    public void findOthersChannelList(String userId, String selfId) {
        // Shares resultChannelList with findChannelList, so a view that issues both gets the same
        // callback for either answer.
        addSubscription(ApiService.getChannelApi().findOthersChannelList(userId, selfId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelBean>() {
                    @Override
                    public void accept(ChannelBean channelBean) throws Exception {
                        baseview.resultChannelList(channelBean);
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
     * One page of a channel's latest posts (with the channel's header data).
     */
    public void findChannelDetailDynamicList(String userId, String channelId, String page, String rows) {
        // page and rows are forwarded unchanged as strings. Nothing here computes the next page;
        // the caller decides that, e.g. "2" after "1".
        addSubscription(ApiService.getChannelApi().findChannelDetailDynamicList(userId, channelId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelDetailBean>() {
                    @Override
                    public void accept(ChannelDetailBean channelDetailBean) throws Exception {
                        baseview.resultChannelDetailDynamicList(channelDetailBean);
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
     * One page of a channel's hot posts.
     */
    public void findChannelHotDynamicList(String userId, String channelId, String page, String rows) {
        // Same request shape as the latest-posts call, but answered through
        // resultChannelHotDynamicList, so the view can keep the two post lists apart.
        addSubscription(ApiService.getChannelApi().findChannelHotDynamicList(userId, channelId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelDetailBean>() {
                    @Override
                    public void accept(ChannelDetailBean channelDetailBean) throws Exception {
                        baseview.resultChannelHotDynamicList(channelDetailBean);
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
     * 加入频道
     */
    public void clickJoin(String userId, String channelId) {
        // The reply is a PublishResultBean, the same type that likes and collections return, so
        // only the callback name tells the view that a join was answered.
        addSubscription(ApiService.getChannelApi().clickJoin(userId, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultJoinChannelList(publishResultBean);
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
     * 取消加入频道
     */
    public void cancelJoin(String userId, String channelId) {
        // Mirrors clickJoin with its own callback, so the view can tell a cancel answer from a
        // join answer even when both are in flight.
        addSubscription(ApiService.getChannelApi().cancelJoin(userId, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultCancleJoinChannelList(publishResultBean);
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
     * 点赞: goes through the trend detail API, type "0" = a post.
     */
    public void saveDynamicAgree(String dynamicId, String userId, String type) {
        // dynamicId, userId and type are forwarded as given, with no check here, so an empty or
        // null id reaches the server unchanged.
        addSubscription(ApiService.getTrendDetailApi().saveDynamicAgree(dynamicId, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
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
     * 取消点赞
     */
    public void cancelDynamicAgree(String dynamicId, String userId, String type) {
        // Answered through resultCancleZanCommentResult, separate from the like callback, so a
        // late like reply and an unlike reply stay distinguishable.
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
     * 收藏
     */
    public void saveDynamicCollection(String dynamicId, String userId) {
        // Unlike likes, collections take no type argument; success goes to
        // resultSaveCollectionResult.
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
     * 取消收藏
     */
    public void cancelDynamicCollection(String dynamicId, String userId) {
        // The undo of saveDynamicCollection, answered through its own callback
        // resultCancleCollectionResult.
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
