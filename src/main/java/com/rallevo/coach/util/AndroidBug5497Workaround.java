/*
 * Keeps the activity's content above the soft keyboard by resizing the first child of the content
 * frame. Construction hooks a global layout listener onto that child. On each layout pass, the
 * window's visible height is compared with the height last seen. When it has changed, the child's
 * layout height becomes the visible height (keyboard shown) or the full root height (keyboard
 * hidden), and a relayout is requested.
 */
package com.rallevo.coach.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘顶起布局
 *
 */
public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private View mChildOfContent;
    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    /**
     * Nothing holds this instance except the listener registered here, whose anonymous class keeps
     * a reference to it.
     */
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A hidden strip larger than a quarter of the root counts as the keyboard: with root
            // 1920 and visible 1000, 920 > 480, so the height becomes 1000.
            if(heightDifference > (usableHeightSansKeyboard/4)){
                // 软键盘弹起,高度缩减为可见区域的高度
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            }else{
                // 软键盘收起,还原为整个根视图的高度
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // The field starts at 0, so the first layout pass always applies a height.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
