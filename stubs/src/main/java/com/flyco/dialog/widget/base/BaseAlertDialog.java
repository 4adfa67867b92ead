package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Stand-in for FlycoDialog's alert dialogs (not the real library): an android.app.Dialog built in
 * code with an optional title, a content text and a row of buttons. Button i calls the i-th
 * listener given to setOnBtnClickL (a button without one dismisses). The fluent setters return
 * the dialog itself.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    protected final LinearLayout mRoot;
    protected final TextView mTitle;
    protected final TextView mContent;
    protected final LinearLayout mButtons;
    private final boolean mMaterial;
    private final float mDensity;
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];
    private float mWidthScale = 0.88f;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDismissing;

    /** material: buttons as plain texts at the right; otherwise equal-width buttons with dividers. */
    protected BaseAlertDialog(Context context, boolean material) {
        super(context);
        mMaterial = material;
        mDensity = context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(material ? 2 : 5));
        mRoot.setBackground(bg);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(Color.parseColor("#222222"));
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setGravity(material ? Gravity.START : Gravity.CENTER);
        mTitle.setPadding(dp(20), dp(16), dp(20), 0);
        mRoot.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContent.setTextColor(Color.parseColor("#383838"));
        mContent.setGravity(material ? Gravity.START : Gravity.CENTER_VERTICAL);
        mContent.setPadding(dp(20), dp(16), dp(20), dp(16));
        mRoot.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!material) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mRoot.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
        }
        // Starts empty, so until btnText is called the dialog has no buttons, only a blank 45dp
        // row. The library's alert dialogs show default buttons without that call.
        mButtons = new LinearLayout(context);
        mButtons.setOrientation(LinearLayout.HORIZONTAL);
        mButtons.setGravity(material ? Gravity.END : Gravity.CENTER);
        mRoot.addView(mButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));

        setContentView(mRoot);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        mTitle.setText(title);
        return self();
    }

    public T isTitleShow(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return self();
    }

    public T content(String content) {
        mContent.setText(content);
        return self();
    }

    public T contentGravity(int gravity) {
        mContent.setGravity(gravity);
        return self();
    }

    public T contentTextSize(float sizeSp) {
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return self();
    }

    /** The buttons, left to right. */
    public T btnText(String... texts) {
        // Takes any number of texts and makes that many buttons in a row. The library's dialogs
        // have at most three buttons (left, middle and right), counted by btnNum.
        mButtons.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            if (i > 0 && !mMaterial) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mButtons.addView(line, new LinearLayout.LayoutParams(Math.max(1, dp(0.5f)), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(texts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(Color.parseColor(mMaterial ? "#00796B" : "#8a000000"));
            button.setPadding(dp(12), 0, dp(12), 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams lp = mMaterial
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mButtons.addView(button, lp);
        }
        return self();
    }

    /** Listeners for the buttons, in the same order as btnText. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mListeners = listeners == null ? new OnBtnClickL[0] : listeners;
    }

    /** Dialog width as a share of the screen width. */
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return self();
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return self();
    }

    @Override
    public void show() {
        mDismissing = false;
        super.show();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int) (screenWidth * mWidthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mShowAnim != null) {
            mShowAnim.playOn(mRoot, null);
        }
    }

    /** With a dismiss animation the dialog closes when it has played. */
    @Override
    public void dismiss() {
        if (mDismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mRoot, new Runnable() {
            @Override
            public void run() {
                BaseAlertDialog.super.dismiss();
                mRoot.setTranslationY(0);
                mRoot.setAlpha(1);
            }
        });
    }
}
