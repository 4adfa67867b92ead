/*
 * Builds a title-less dialog in code: a dark translucent rounded panel with 20 dp padding, holding
 * a default spinner with a white message below it. The message is set at construction and can be
 * replaced later through setMessage while the dialog is shown. The theme is passed to Dialog
 * unchanged.
 */
package com.rallevo.coach.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog: a spinner over a message ("视频压缩中..." and the like). Its views are
 * built in code.
 */
public class CustomDialog extends Dialog {
    private final TextView tvMessage;

    /**
     * @param cancelable whether the back key closes the dialog
     */
    public CustomDialog(Context context, int theme, String msg, boolean cancelable) {
        super(context, theme);
        // Requested before setContentView, because the platform requires window features to be set
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // dp values become pixels by multiplying by the density and truncating; for example, 20 dp
        // gives 30 px at density 1.5 and 55 px at density 2.75.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc000000"));
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, (int) (12 * density), 0, 0);
        tvMessage.setText(msg);
        root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(cancelable);
    }

    public void setMessage(String msg) {
        tvMessage.setText(msg);
    }
}
