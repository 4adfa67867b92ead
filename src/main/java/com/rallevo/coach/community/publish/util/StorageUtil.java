package com.rallevo.coach.community.publish.util;

import android.content.Context;

import com.rallevo.coach.basic.MyApplication;

import java.io.File;

/**
 * Where the publish flow writes its working files (compressed videos).
 */
public class StorageUtil {

    /**
     * The app's cache directory on external storage, or the internal one when external storage is
     * not available.
     */
    public static String getCacheDir() {
        Context context = MyApplication.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
