/*
 * Callbacks ReportlPresent uses to hand back the report-type list, the submission result, and
 * request error messages to the report screen.
 */
package com.rallevo.coach.community.report.view;

import com.rallevo.coach.base.BaseView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.report.model.ReportTypeBean;
import com.rallevo.coach.community.report.present.ReportlPresent;

public interface ReportView extends BaseView<ReportlPresent> {
    void resultReportResult(PublishResultBean result);
    void requestErrResult(String msg);
    void resultReportTypeResult(ReportTypeBean result);
}
