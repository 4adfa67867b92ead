package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Stand-in for QMUI's QMUIStatusBarHelper (not the real library; the served QMUI needs AndroidX,
 * which cannot sit beside the support libraries).
 */
public class QMUIStatusBarHelper {

    /** Dark status bar icons and text on a light bar; false where the platform cannot (before API 23). */
    public static boolean setStatusBarLightMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
