package com.tencent.android.tpush;

import android.content.Intent;

/** Stand-in for Tencent XG push's registration result (not the real SDK). */
public class XGPushRegisterResult {

    private final String mToken;

    XGPushRegisterResult(Intent intent) {
        mToken = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
    }

    /** The device token the account was bound to. */
    public String getToken() {
        return mToken;
    }
}
