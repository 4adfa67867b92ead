/*
 * Unlike the SDK's class, which also offers getTitle, this stub has no title.
 */
package com.tencent.android.tpush;

import android.content.Intent;

/** Stand-in for Tencent XG push's notification-shown result (not the real SDK). */
public class XGPushShowedResult {

    private final long mMsgId;
    private final String mContent;
    private final String mCustomContent;
    private final int mNotificationActionType;

    XGPushShowedResult(Intent intent) {
        mMsgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
        mContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        mCustomContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
        mNotificationActionType = intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0);
    }

    public long getMsgId() {
        return mMsgId;
    }

    public String getContent() {
        return mContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }

    public int getNotificationActionType() {
        return mNotificationActionType;
    }
}
