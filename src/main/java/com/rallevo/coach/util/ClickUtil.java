/*
 * Throttles clicks with one static timestamp shared by all callers. isFastClick returns true, and
 * records the time, only if 400 ms have passed; for clicks at 1000 and 1300 ms, the second returns
 * false.
 */
package com.rallevo.coach.util;

/**
 * 防止按钮短时间内多次点击
 *
 */

public class ClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 400;  //最小点击间隔时间400毫秒
    private static long lastClickTime;//上次点击时间

    /**
     * 判断两次点击的间隔，如果小于400，则认为是多次无效点击
     *
     * @return true代表可以点击
     */
    public static boolean isFastClick() {
        boolean re = false;//true代表可以点击
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            re = true;
            lastClickTime = curClickTime;
        }
        return re;
    }
}
