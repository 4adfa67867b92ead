package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng share's UMImage (not the real SDK): an image by URL. */
public class UMImage {

    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
