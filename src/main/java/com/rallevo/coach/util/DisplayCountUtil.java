package com.rallevo.coach.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Whether the screen has a notch, asked the way each maker's system offers it.
 */
public class DisplayCountUtil {

    /**
     * Huawei: HwNotchSizeUtil.hasNotchInScreen().
     */
    public static boolean isHuaweiNotch(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("hasNotchInScreen");
            return (Boolean) method.invoke(util);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * OPPO: the system feature "com.oppo.feature.screen.heteromorphism".
     */
    public static boolean isOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo: FtFeature.isFeatureSupport(0x20), 0x20 being the notch feature.
     */
    public static boolean isVivoNotch(Context context) {
        try {
            Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = feature.getMethod("isFeatureSupport", int.class);
            return (Boolean) method.invoke(feature, 0x20);
        } catch (Exception e) {
            return false;
        }
    }
}
