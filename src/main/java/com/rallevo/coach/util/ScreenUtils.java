package com.rallevo.coach.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Screen size and fitting a picture to it.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Scales the bitmap so that it covers width x height and crops the overflow around the centre,
     * keeping its proportions (used for the full-screen splash picture).
     */
    public static Bitmap upImage(Context context, Bitmap bitmap, int width, int height) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float scale = Math.max((float) width / bw, (float) height / bh);
        int cropW = Math.min(bw, Math.round(width / scale));
        int cropH = Math.min(bh, Math.round(height / scale));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, (bw - cropW) / 2, (bh - cropH) / 2, cropW, cropH, matrix, true);
    }
}
