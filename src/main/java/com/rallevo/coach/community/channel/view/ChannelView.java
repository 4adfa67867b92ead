package com.rallevo.coach.community.channel.view;

import com.rallevo.coach.base.BaseView;
import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.channel.model.ChannelDetailBean;
import com.rallevo.coach.community.channel.present.ChannelPresent;
import com.rallevo.coach.community.publish.model.PublishResultBean;

/**
 * Callbacks of the channel screens (channel lists, a channel's latest and hot posts, joining, and
 * likes and collections on its posts). They arrive on the main thread; any failed request comes
 * through requestErrResult with the error's message.
 */
public interface ChannelView extends BaseView<ChannelPresent> {
    void requestErrResult(String msg);

    void resultChannelList(ChannelBean channelBean);

    void resultChannelDetailDynamicList(ChannelDetailBean channelDetailBean);

    void resultChannelHotDynamicList(ChannelDetailBean channelDetailBean);

    void resultJoinChannelList(PublishResultBean publishResultBean);

    void resultCancleJoinChannelList(PublishResultBean publishResultBean);

    void resultZanCommentResult(PublishResultBean publishResultBean);

    void resultCancleZanCommentResult(PublishResultBean publishResultBean);

    void resultSaveCollectionResult(PublishResultBean publishResultBean);

    void resultCancleCollectionResult(PublishResultBean publishResultBean);
}
