/*
 * Unlike the library's XTabLayout, which scrolls horizontally and reads its xTab styling
 * attributes, this stub lays every tab out in one fixed row, ignores attrs and takes its colors
 * from the theme accent and fixed greys.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XTabLayout (not the real library): a row of equal-width text tabs with a line under
 * the selected one. Tapping a tab selects it and tells the OnTabSelectedListener;
 * TabLayoutOnPageChangeListener selects the tab of the page a ViewPager turns to. The first tab
 * added starts selected.
 */
public class XTabLayout extends LinearLayout {

    private final List<Tab> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mSelectedColor;
    private Tab mSelected;
    private OnTabSelectedListener mListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        TypedValue accent = new TypedValue();
        mSelectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.parseColor("#333333");
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(final Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(tab.mText);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        tab.mView = view;
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (mSelected == null) {
            selectTab(tab);
        } else {
            style(tab);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    private void selectTab(Tab tab) {
        if (tab == mSelected) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        Tab old = mSelected;
        mSelected = tab;
        for (Tab t : mTabs) {
            style(t);
        }
        invalidate();
        if (mListener != null) {
            if (old != null) {
                mListener.onTabUnselected(old);
            }
            mListener.onTabSelected(tab);
        }
    }

    private void style(Tab tab) {
        if (tab.mView != null) {
            tab.mView.setTextColor(tab == mSelected ? mSelectedColor : Color.parseColor("#999999"));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelected != null && mSelected.mView != null) {
            TextView view = mSelected.mView;
            float textWidth = view.getPaint().measureText(view.getText().toString());
            float center = (view.getLeft() + view.getRight()) / 2f;
            canvas.drawRect(center - textWidth / 2, getHeight() - mIndicatorHeight, center + textWidth / 2, getHeight(), mIndicatorPaint);
        }
    }

    /** One tab; made by newTab(). */
    public static final class Tab {
        private final XTabLayout mParent;
        private CharSequence mText;
        private TextView mView;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) {
                mView.setText(text);
                mParent.invalidate();
            }
            return this;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Keeps the selected tab on the ViewPager's current page. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final XTabLayout mTabLayout;

        public TabLayoutOnPageChangeListener(XTabLayout tabLayout) {
            mTabLayout = tabLayout;
        }

        /**
         * This is empty here, so the indicator jumps only once a page is selected; the library's
         * listener also follows the scroll offset to slide the indicator while swiping.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < mTabLayout.mTabs.size() && mTabLayout.mTabs.get(position) != mTabLayout.mSelected) {
                mTabLayout.selectTab(mTabLayout.mTabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
