/*
 * Sends trend-detail requests through ApiService.getTrendDetailApi() and hands each outcome to the
 * attached TrendDetailView. Every public method follows one pattern: it builds one API call from
 * its string arguments, runs it on the RxJava IO scheduler, switches back to the Android main
 * thread, then passes the result to one matching view callback or, on failure, the error text to
 * requestErrResult. Each call is registered through the inherited addSubscription. The class has
 * no fields of its own, so the methods share no state. Each callback reads the inherited baseview
 * field, so that field must be set by the time a result or error arrives.
 */
package com.rallevo.coach.community.trend.present;

import com.rallevo.coach.api.ApiService;
import com.rallevo.coach.base.BasePresenter;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.trend.model.TrendDetailBean;
import com.rallevo.coach.community.trend.view.TrendDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TrendDetailPresent extends BasePresenter<TrendDetailView> {


    /**
     * 动态详情
     *
     * @param loginUserId 登陆用户id
     * @param pageSize    每页条数
     * @param pageNum     第几页
     */
    public void findTrendDetail(String trendId, String loginUserId, String pageNum, String pageSize) {
        // subscribeOn(Schedulers.io()) keeps the network work off the UI thread, and
        // observeOn(mainThread) is needed because both consumers touch the view, which Android
        // only allows on the main thread. Page number and size travel as strings, for example "1"
        // and "10", and are neither parsed nor checked here.
        addSubscription(ApiService.getTrendDetailApi().findTrendDetail(trendId, loginUserId, pageNum, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<TrendDetailBean>() {
            @Override
            public void accept(TrendDetailBean trendDetailBean) throws Exception {
                // The bean goes to the view unexamined, so checking whether the server reported
                // success is left to resultTrendResult.
                baseview.resultTrendResult(trendDetailBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The empty-string prefix makes a String even when getMessage() returns null, in
                // which case the view receives the text "null". All methods share this error
                // callback, so the message alone does not tell the view which request failed.
                baseview.requestErrResult("" + throwable.getMessage());
            }
        }));
    }

    /**
     * 评论
     *
     * @param userId    用户id
     * @param dynamicId 动态id
     * @param content   评论内容
     */
    public void saveDynamicComment(String dynamicId, String content, String userId) {
        // Arguments are passed as dynamic id, content, then user id, which is not the order the
        // doc above lists them in. The content is forwarded as given, with no trimming or empty
        // check.
        addSubscription(ApiService.getTrendDetailApi().saveDynamicComment(dynamicId, content, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<PublishResultBean>() {
            @Override
            public void accept(PublishResultBean publishResultBean) throws Exception {
                // As with every write action here, the PublishResultBean is not inspected by the
                // presenter, so any result flag inside it is for the view to read.
                baseview.resultSaveCommentResult(publishResultBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                baseview.requestErrResult("" + throwable.getMessage());
            }
        }));
    }

    /**
     * 删除评论
     *
     * @param commentId 动态id
     */
    public void deleteDynamicComment(String commentId) {
        // Only the comment id is sent; no user id goes with the delete request.
        addSubscription(ApiService.getTrendDetailApi().deleteDynamicComment(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PublishResultBean>() {
            @Override
            public void accept(PublishResultBean publishResultBean) throws Exception {
                baseview.resultDeleteCommentResult(publishResultBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                baseview.requestErrResult("" + throwable.getMessage());
            }
        }));
    }

    /**
     * 评论点赞
     *
     * @param userId    用户id
     * @param id        动态id
     * @param type      点赞类型
     */
    public void saveDynamicAgree(String id, String userId, String type) {
        // The type string is forwarded untouched. cancelDynamicAgree takes the same three
        // arguments in the same order.
        addSubscription(ApiService.getTrendDetailApi().saveDynamicAgree(id, userId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<PublishResultBean>() {
            @Override
            public void accept(PublishResultBean publishResultBean) throws Exception {
                baseview.resultZanCommentResult(publishResultBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                baseview.requestErrResult("" + throwable.getMessage());
            }
        }));
    }

    /**
     * 取消评论点赞
     */
    public void cancelDynamicAgree(String id, String userId, String type) {
        addSubscription(ApiService.getTrendDetailApi().cancelDynamicAgree(id, userId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<PublishResultBean>() {
            @Override
            public void accept(PublishResultBean publishResultBean) throws Exception {
                // Undoing a like reports to its own callback, separate from
                // resultZanCommentResult, so the two outcomes never reach the same view method.
                baseview.resultCancleZanCommentResult(publishResultBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                baseview.requestErrResult("" + throwable.getMessage());
            }
        }));
    }

    /**
     * 动态收藏
     *
     * @param userId 用户id
     * @param dynamicId 动态id
     */
    public void saveDynamicCollection(String dynamicId, String userId) {
        // Both this method and cancelDynamicCollection send the dynamic id first and the user id
        // second, and each reports to its own callback.
        addSubscription(ApiService.getTrendDetailApi().saveDynamicCollection(dynamicId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<PublishResultBean>() {
            @Override
            public void accept(PublishResultBean publishResultBean) throws Exception {
                baseview.resultSaveCollectionResult(publishResultBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                baseview.requestErrResult("" + throwable.getMessage());
            }
        }));
    }


    /**
     * 取消收藏
     */
    public void cancelDynamicCollection(String dynamicId, String userId) {
        addSubscription(ApiService.getTrendDetailApi().cancelDynamicCollection(dynamicId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<PublishResultBean>() {
            @Override
            public void accept(PublishResultBean publishResultBean) throws Exception {
                baseview.resultCancleCollectionResult(publishResultBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                baseview.requestErrResult("" + throwable.getMessage());
            }
        }));
    }

    /**
     * 关注
     *
     * @param userId     关注人id
     * @param loginUserid 被关注人id
     */
    public void attentUser(String userId, String loginUserid) {
        // The method is named attentUser but calls clickAttention on the API, passing userId and
        // then loginUserid unchanged.
        addSubscription(ApiService.getTrendDetailApi().clickAttention(userId, loginUserid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultAttentionUserResult(publishResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 取消关注
     *
     * @param userId      关注人id
     * @param loginUserid 被关注人id
     */
    public void cancleAttentUser(String userId, String loginUserid) {
        // Mirrors attentUser through cancelAttention with the same argument order, reporting to
        // resultCancleAttentionUserResult.
        addSubscription(ApiService.getTrendDetailApi().cancelAttention(userId, loginUserid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultCancleAttentionUserResult(publishResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 删除动态
     *
     * @param trendId 动态id
     */
    public void deleteDynamic(String trendId) {
        // Deleting the whole trend sends only its id. The result goes to resultDeleteDynamict,
        // which is a separate callback from resultDeleteCommentResult, the one used for a single
        // comment.
        addSubscription(ApiService.getTrendDetailApi().deleteDynamic(trendId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultDeleteDynamict(publishResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult("" + throwable.getMessage());
                    }
                }));
    }

}
