package com.rallevo.coach.util;

import android.content.Context;

/**
 * String values kept under a key in a SharedPreferences file named by the caller, e.g. file
 * "psLoginBean" key "psLoginBean" (the login reply), "usernmae"/"username" and "psd"/"psd" (the
 * saved credentials), "saveCourseDate"/"saveCourseDate".
 */
public class SpUtils {

    public static void setString(Context context, String spFileName, String key, String value) {
        context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getString(Context context, String spFileName, String key) {
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).getString(key, "");
    }
}
