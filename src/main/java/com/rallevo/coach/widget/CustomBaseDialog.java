/*
 * Builds a title-less dialog whose content is one white rounded card: the question text, a 1 px
 * rule, then a row of two buttons split by a 1 px divider. A click on a button goes to whichever
 * listener was set last for it, and is ignored when none is set. The hide methods remove a button
 * together with the divider, which leaves the other button filling the row. The window is made
 * transparent and three quarters of the screen wide, so only the card shows.
 */
package com.rallevo.coach.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The attendance confirmation dialog: a question (setTitle) over two buttons, left "已到"
 * (arrived) and right "缺勤" (absent); either can be hidden. Its views are built in code.
 */
public class CustomBaseDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final View divider;
    private LeftClickListener leftClickListener;
    private RightClickListener rightClickListener;

    public interface LeftClickListener {
        void setOnLeftClickListener();
    }

    public interface RightClickListener {
        void setOnRightClickListener();
    }

    public CustomBaseDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(20), dp(28), dp(20), dp(28));
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvLeft = button(context, "已到");
        tvRight = button(context, "缺勤");
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // Both buttons get zero width and weight 1, so they split the row equally; when one is
        // GONE, the other takes the whole width.
        buttons.addView(tvLeft, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(tvRight, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The listeners are read at click time, so they may be set before or after show(). A click
        // with no listener does nothing and does not dismiss the dialog.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.setOnLeftClickListener();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.setOnRightClickListener();
                }
            }
        });

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is three quarters of the screen width in pixels; for example, a screen
            // 1080 px wide gives 810. The height wraps the card.
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 3 / 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#4498ff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float dp) {
        // Rounds dp to the nearest pixel: 8 dp at density 2.75 is 22.0 + 0.5, which gives 22, and
        // 48 dp at density 1.5 gives 72.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the question shown above the buttons.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void hideLeft() {
        tvLeft.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void hideRight() {
        tvRight.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void setOnLeftClickListener(LeftClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setOnRightClickListener(RightClickListener listener) {
        this.rightClickListener = listener;
    }
}
