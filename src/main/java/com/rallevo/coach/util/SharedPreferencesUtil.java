package com.rallevo.coach.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallevo.coach.basic.MyApplication;

/**
 * App-wide key/value settings in one SharedPreferences file ("share_data"), reached without a
 * Context through MyApplication. Keys in use: "Cookie" (session cookie, written by the HTTP
 * interceptors), "certNo", "userId", "coachAuthSwitch", "phone".
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * Returns "" when the key has no value.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
