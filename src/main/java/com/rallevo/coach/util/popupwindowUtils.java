/*
 * Builds a popup from a layout resource that takes focus, animates with a fixed style, and closes
 * when the user touches outside it. The two factories differ only in width: the first wraps its
 * content and the second fills the parent. Each returns the popup without showing it, so the
 * caller decides where to display it.
 */
package com.rallevo.coach.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rallevo.coach.R;

public class popupwindowUtils {

    public static PopupWindow initPopupWindow(Context context, @LayoutRes int layout) {

        View view = View.inflate(context, layout, null);
        // Both dimensions wrap the inflated layout's content.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
		/* 设置背景显示 */
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置点击外部可以消失
        popupWindow.setOutsideTouchable(true);
        // 设置弹出和退出动画
        popupWindow.setAnimationStyle(R.style.my_menu_animstylepopup);
        // The interceptor sees each touch before the content view does; it closes the popup on
        // ACTION_OUTSIDE and consumes the event.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();

                    return true;
                }
                // Returning false passes every other touch on to the popup's own views.
                return false;
            }
        });
        return popupWindow;
    }
    public static PopupWindow initPopupWindowMatch(Context context,@LayoutRes int layout){
        View view = View.inflate(context , layout, null);
        // Same setup as initPopupWindow, except the width matches the parent.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
		/* 设置背景显示 */
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置点击外部可以消失
        popupWindow.setOutsideTouchable(true);
        // 设置弹出和退出动画
        popupWindow.setAnimationStyle(R.style.my_menu_animstylepopup);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();

                    return true;
                }
                return false;
            }
        });
        return popupWindow;
    }

}
