package com.rallevo.coach.community.publish.present;

import com.rallevo.coach.api.ApiService;
import com.rallevo.coach.base.BasePresenter;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.publish.view.PublishView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the publish and forward screens. The request runs on the io scheduler and reports to
 * the view on the Android main thread; the subscription is handed to addSubscription.
 */
public class PublishPresent extends BasePresenter<PublishView> {

    /**
     * 发布动态 (also a forward, when forwardId is set). The arguments go to PublishApi.saveDynamic in
     * this order; images is its multipart part.
     */
    public void saveDynamic(String content, String location, String channelId, String userId, String forwardId, String position, String images) {
        addSubscription(ApiService.getPublishApi().saveDynamic(content, location, channelId, userId, forwardId, position, images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean publishResultBean) throws Exception {
                        baseview.resultPublishResult(publishResultBean);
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
