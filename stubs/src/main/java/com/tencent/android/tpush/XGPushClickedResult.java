package com.tencent.android.tpush;

import android.content.Intent;

/** Stand-in for Tencent XG push's notification-click result (not the real SDK). */
public class XGPushClickedResult {

    private final String mCustomContent;

    XGPushClickedResult(Intent intent) {
        mCustomContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    /** The notification's custom content, a JSON string. */
    public String getCustomContent() {
        return mCustomContent;
    }
}
