/*
 * Contract the publish presenter calls back on: it receives the parsed publish result or an error
 * message string.
 */
package com.rallevo.coach.community.publish.view;

import com.rallevo.coach.base.BaseView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.publish.present.PublishPresent;

public interface PublishView  extends BaseView<PublishPresent> {
    void resultPublishResult(PublishResultBean result);

    void requestErrResult(String msg);
}
