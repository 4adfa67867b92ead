package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Stand-in for jaeger StatusBarUtil (not the real library): a page with an image drawn under the status bar. */
public class StatusBarUtil {

    /**
     * Lays the page under a status bar shaded black at statusBarAlpha (0-255); needOffsetView (may
     * be null) is moved down by the status bar's height.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
                ((ViewGroup.MarginLayoutParams) params).topMargin += height;
                needOffsetView.setLayoutParams(params);
            }
        }
    }
}
