package com.tencent.android.tpush;

import android.content.Intent;

/** Stand-in for Tencent XG push's pass-through text message (not the real SDK). */
public class XGPushTextMessage {

    private final String mTitle;
    private final String mContent;
    private final String mCustomContent;
    private final int mPushChannel;

    XGPushTextMessage(Intent intent) {
        mTitle = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        mContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        mCustomContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
        mPushChannel = intent.getIntExtra(XGPushBaseReceiver.EXTRA_PUSH_CHANNEL, 0);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }

    public int getPushChannel() {
        return mPushChannel;
    }
}
