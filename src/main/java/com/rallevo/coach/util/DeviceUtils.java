package com.rallevo.coach.util;

import android.content.Context;

/**
 * Facts about the installed app.
 */
public class DeviceUtils {

    /**
     * The app's versionName, compared with the server's latest version by the update check.
     */
    public static String getVersionName(Context context) {
        return CommonUtil.getVersionName(context);
    }
}
