package com.socks.library;

import android.util.Log;

/** Stand-in for KLog (not the real library): error logging through android.util.Log. */
public class KLog {

    private static final String DEFAULT_TAG = "KLog";

    /**
     * KLog prefixes caller file and line; this stub does not.
     */
    public static void e(Object msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... objects) {
        StringBuilder sb = new StringBuilder();
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                if (i > 0) {
                    sb.append('\n');
                }
                sb.append(objects[i]);
            }
        }
        Log.e(tag, sb.toString());
    }
}
