/*
 * Two mutable static values that any code can read or change.
 */
package com.ldf.calendar.view;

public class URLConfig {
    public static boolean scrollable;//是否可以滑动
    public static int isleft = 0;
}
