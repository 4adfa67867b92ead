package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng share's UMShareAPI (not the real SDK). The real one routes the results of
 * platform apps back to the share listener; this stand-in opens no platform app (ShareAction
 * answers by itself), so there is never a result to route.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** No platform activity is ever started, so no result belongs to a share. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
