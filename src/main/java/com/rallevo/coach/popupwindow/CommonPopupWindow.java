package com.rallevo.coach.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from a layout with a Builder. The ViewInterface gets the inflated view inside
 * create(), before the popup is shown. With a background level below 1 the screen behind is
 * dimmed to that alpha while the popup shows. An outside-touchable popup closes on a touch outside
 * and takes focus; otherwise the screen behind stays usable.
 * It wraps a PopupWindow and offers the calls the app makes on it (a subclass would inherit a
 * second, internal showAtLocation(IBinder, ...) that makes showAtLocation(findViewById(...), ...)
 * ambiguous when compiling against the full framework).
 */
public class CommonPopupWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final float backGroundLevel;
    private PopupWindow.OnDismissListener onDismissListener;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Context context, View view, int width, int height, float backGroundLevel) {
        this.context = context;
        this.backGroundLevel = backGroundLevel;
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(backGroundLevel);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    private void setWindowAlpha(float alpha) {
        if (backGroundLevel < 1.0f && context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backGroundLevel = 1.0f;
        private int animationStyle = -1;
        private ViewInterface viewInterface;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the screen behind while the popup shows, 0.0 (black) to 1.0 (unchanged).
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow commonPopupWindow = new CommonPopupWindow(context, view, width, height, backGroundLevel);
            PopupWindow popupWindow = commonPopupWindow.popupWindow;
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setFocusable(outsideTouchable);
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            return commonPopupWindow;
        }
    }
}
