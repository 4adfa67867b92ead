/*
 * Runs the two report requests from ReportView's screen. Each request subscribes on the io
 * scheduler and delivers on the Android main thread, so baseview callbacks can touch views. A
 * success passes the parsed bean to the matching callback, and a failure passes the throwable's
 * message to requestErrResult. Both subscriptions go through addSubscription on the base
 * presenter.
 */
package com.rallevo.coach.community.report.present;

import com.rallevo.coach.api.ApiService;
import com.rallevo.coach.base.BasePresenter;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.report.model.ReportTypeBean;
import com.rallevo.coach.community.report.view.ReportView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ReportlPresent extends BasePresenter<ReportView> {
    /**
     * The arguments are passed to saveDynamicTipOff in the same order they are received: item id,
     * user id, type id, then text.
     */
    public void reportInfo(String dynamicId, String userId, String tipOffTypeId,String tipOffContent){
        addSubscription(ApiService.getReportApi().saveDynamicTipOff(dynamicId, userId, tipOffTypeId,tipOffContent).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishResultBean>() {
                    @Override
                    public void accept(PublishResultBean result) throws Exception {
                        baseview.resultReportResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Concatenating with an empty string turns a null message into the text
                        // "null" rather than passing null.
                        baseview.requestErrResult(""+throwable.getMessage());
                    }
                }));

    }

    /**
     * Takes no arguments; the result only refills the type list shown by the activity.
     */
    public void findTipOffTypeList(){
        addSubscription(ApiService.getReportApi().findTipOffTypeList().subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReportTypeBean>() {
                    @Override
                    public void accept(ReportTypeBean result) throws Exception {
                        baseview.resultReportTypeResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseview.requestErrResult(""+throwable.getMessage());
                    }
                }));

    }
}
