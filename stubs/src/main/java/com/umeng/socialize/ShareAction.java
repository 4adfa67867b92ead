package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareAction (not the real SDK; no platform app or network is
 * reached). share() hands the link to the chosen platform's "sheet", which answers on the main
 * thread through the listener: onStart, then onResult, or onError when there is no platform or no
 * http(s) link to share. The shared link is written to the log.
 */
public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMWeb web = mWeb;
        final UMShareListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                if (listener != null) {
                    listener.onStart(platform);
                }
                String url = web == null ? null : web.toUrl();
                if (platform == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    if (listener != null) {
                        listener.onError(platform, new IllegalArgumentException("nothing to share: " + url));
                    }
                    return;
                }
                Log.i(TAG, platform + ": " + web.getTitle() + " | " + web.getDescription() + " | " + url
                        + (web.getThumbImage() != null ? " | " + web.getThumbImage().getUrl() : ""));
                if (listener != null) {
                    listener.onResult(platform);
                }
            }
        });
    }
}
