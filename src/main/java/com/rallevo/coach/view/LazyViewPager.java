/*
 * Declares a nested listener interface with the same three page-change callbacks as ViewPager's
 * own listener; both constructors pass straight through to ViewPager.
 */
package com.rallevo.coach.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager whose page-change callbacks have their own listener type.
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
