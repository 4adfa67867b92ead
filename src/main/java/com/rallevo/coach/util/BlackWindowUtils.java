package com.rallevo.coach.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Dark status bar icons over a light bar.
 */
public class BlackWindowUtils {

    /**
     * Turns on light status bar mode (dark icons) on Android 6.0 and later.
     */
    public static void setStatusBarLightMode(Window window, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
