/*
 * Declares the callbacks PersonalPresent calls on the main thread when its requests finish, with
 * BaseView typed to PersonalPresent. Each presenter method reports success through one callback
 * here, and any failure from any of them arrives at requestErrResult. Several callbacks share
 * PublishResultBean or FansBean, so the callback invoked, not the bean type, tells which request
 * completed.
 */
package com.rallevo.coach.community.personal.view;

import com.rallevo.coach.base.BaseView;
import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.personal.model.EditPersonalBean;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.community.personal.model.PersonalBean;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.community.personal.present.PersonalPresent;
import com.rallevo.coach.community.publish.model.PublishResultBean;

public interface PersonalView extends BaseView<PersonalPresent> {

	/**
	 * msg is never a null reference but may be the text "null".
	 */
	void requestErrResult(String msg);

	void resultPersonalResult(PersonalBean bean);

	void resultPersonalTrendResult(PersonalTrendBean bean);

	void resultFansResult(FansBean bean);

	void resultCollectionResult(MyCollectionBean bean);

	void resultAttentionResult(FansBean bean);

	void resultZanCommentResult(PublishResultBean bean);

	void resultCancleZanCommentResult(PublishResultBean bean);

	void resultSaveCollectionResult(PublishResultBean bean);

	void resultCancleCollectionResult(PublishResultBean bean);

	void resultAttentionUserResult(PublishResultBean bean);

	void resultCancleAttentionUserResult(PublishResultBean bean);

	void resultEditPersonalResult(EditPersonalBean bean);

	void resulSavePersonalResult(PublishResultBean bean);
}
