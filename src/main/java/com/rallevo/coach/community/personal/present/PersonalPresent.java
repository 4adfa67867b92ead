/*
 * Sends the personal-page network requests and routes each reply back to PersonalView. Each public
 * method builds one call from ApiService's personal or trend-detail API, runs it on RxJava's io
 * scheduler, delivers the result on the Android main thread and registers the subscription through
 * addSubscription. A success goes to exactly one result callback for that method, while a failure
 * in any method goes to the shared requestErrResult with the throwable's message. The presenter
 * declares no fields of its own and keeps nothing between calls, so each request is independent of
 * the others.
 */
package com.rallevo.coach.community.personal.present;

import com.rallevo.coach.api.ApiService;
import com.rallevo.coach.base.BasePresenter;
import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.personal.model.EditPersonalBean;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.community.personal.model.PersonalBean;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.community.personal.view.PersonalView;
import com.rallevo.coach.community.publish.model.PublishResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PersonalPresent extends BasePresenter<PersonalView> {
	
	/**
	 * Fetches the profile for userId, also sending selfId, and passes the PersonalBean unchanged
	 * to resultPersonalResult; no field of the bean is checked here, so any status inside it is
	 * left for the view to read.
	 */
	public void getPersonal(String userId, String selfId) {
		// subscribeOn(Schedulers.io()) keeps the network call off the main thread, and
		// observeOn(AndroidSchedulers.mainThread()) is what lets both consumers touch the view;
		// without it the callbacks would run on an io thread.
		addSubscription(ApiService.getPersonalApi().getPersonal(userId, selfId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PersonalBean>() {
					@Override
					public void accept(PersonalBean bean) throws Exception {
						// baseview is read when the response arrives, not when the request is
						// made, so the result goes to whatever view is set at that moment.
						baseview.resultPersonalResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Prefixing with "" makes the message a string even when getMessage()
						// returns null, so a throwable without a message reaches the view as the
						// text "null" rather than a null reference.
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}


	/**
	 * page and rows are sent as strings exactly as given; nothing is range-checked here.
	 */
	public void findUserTrend(String userId, String selfId, String page, String rows) {
		// Arguments go out in the order userId, selfId, page, rows; since all four are String,
		// swapping page and rows would still compile and send the wrong values.
		addSubscription(ApiService.getPersonalApi().findUserTrend(userId, selfId, page,rows).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PersonalTrendBean>() {
					@Override
					public void accept(PersonalTrendBean bean) throws Exception {
						baseview.resultPersonalTrendResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}


	/**
	 * The API method called is findFancsList, and its reply reuses FansBean, the same type
	 * findAttention receives, so only the callback (resultFansResult or resultAttentionResult)
	 * tells the view which list arrived.
	 */
	public void findFans(String userId, String selfId, String page, String rows) {
		addSubscription(ApiService.getPersonalApi().findFancsList(userId, selfId, page,rows).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<FansBean>() {
					@Override
					public void accept(FansBean bean) throws Exception {
						baseview.resultFansResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}


	/**
	 * Unlike the other list queries it sends no selfId, and its third argument is pageCount rather
	 * than rows, passed through as given.
	 */
	public void findCollectionList(String userId, String page, String pageCount) {
		addSubscription(ApiService.getPersonalApi().findCollectionList(userId,page,pageCount).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<MyCollectionBean>() {
					@Override
					public void accept(MyCollectionBean bean) throws Exception {
						baseview.resultCollectionResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}

	//我的关注
	public void findAttention(String userId, String selfId, String page, String rows) {
		addSubscription(ApiService.getPersonalApi().findAttentionList(userId,selfId,page,rows).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<FansBean>() {
					@Override
					public void accept(FansBean bean) throws Exception {
						baseview.resultAttentionResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}

	//点赞
	public void saveDynamicAgree(String dynamicId, String userId, String type) {
		// Like and cancel-like go to the trend-detail API rather than the personal API; type is
		// forwarded untouched, and both deliver a PublishResultBean, this one to
		// resultZanCommentResult and the cancel to resultCancleZanCommentResult.
		addSubscription(ApiService.getTrendDetailApi().saveDynamicAgree(dynamicId, userId, type).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PublishResultBean>() {
					@Override
					public void accept(PublishResultBean bean) throws Exception {
						baseview.resultZanCommentResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}

	//取消点赞
	public void cancelDynamicAgree(String dynamicId, String userId, String type) {
		addSubscription(ApiService.getTrendDetailApi().cancelDynamicAgree(dynamicId, userId, type).subscribeOn(Schedulers.io())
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

	//收藏
	public void saveDynamicCollection(String dynamicId, String accountId) {
		// Collection save and cancel identify the user by accountId instead of userId, and each
		// reports through its own callback, so the view can tell which action finished even though
		// both return PublishResultBean.
		addSubscription(ApiService.getTrendDetailApi().saveDynamicCollection(dynamicId, accountId).subscribeOn(Schedulers.io())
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

	//取消收藏
	public void cancelDynamicCollection(String dynamicId, String accountId) {
		addSubscription(ApiService.getTrendDetailApi().cancelDynamicCollection(dynamicId,accountId).subscribeOn(Schedulers.io())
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

	//关注用户
	public void attentUser(String userId, String selfId) {

		// userId and selfId reach clickAttention in the same order they arrive here;
		// cancleAttentUser below passes them to cancelAttention the same way.
		addSubscription(ApiService.getTrendDetailApi().clickAttention(userId, selfId).subscribeOn(Schedulers.io())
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
	//取消关注用户
	public void cancleAttentUser(String userId, String selfId) {

		addSubscription(ApiService.getTrendDetailApi().cancelAttention(userId, selfId).subscribeOn(Schedulers.io())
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
	//编辑个人信息
	public void editPersonal(String loginAccount) {
		// Only loginAccount is sent; the EditPersonalBean reply goes to resultEditPersonalResult
		// without inspection.
		addSubscription(ApiService.getPersonalApi().editAccount(loginAccount).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<EditPersonalBean>() {
					@Override
					public void accept(EditPersonalBean bean) throws Exception {
						baseview.resultEditPersonalResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}
	//保存编辑信息
	public void savePersonal(String userId, String photo, String nickName, String sex, String birthday, String signature, String location) {

		// All seven values are String and are passed by position in this exact order, so a swapped
		// pair such as birthday and location would still compile; nothing here checks sex or
		// birthday before sending.
		addSubscription(ApiService.getPersonalApi().saveAccountInfo(userId, photo, nickName, sex, birthday, signature, location).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PublishResultBean>() {
					@Override
					public void accept(PublishResultBean bean) throws Exception {
						baseview.resulSavePersonalResult(bean);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						baseview.requestErrResult("" + throwable.getMessage());
					}
				}));
	}
}
