/*
 * A TextView that adds isOverFlowed. It reports whether the current text, measured as a single
 * line with the view's own paint, is wider than the space left between the left and right padding.
 */
package com.rallevo.coach.community.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Before layout getWidth() is 0, so the result goes negative, for example 0 - 16 - 16 = -32.
     * Even empty text then counts as overflowed.
     */
    private int getAvailableWidth() {
        return getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    public boolean isOverFlowed() {
        // With a width of 300 and padding of 10 on each side, the limit is 280, so text measuring
        // 290 pixels returns true. Wrapping and maxLines play no part in this measurement.
        float textWidth = getPaint().measureText(getText().toString());
        if (textWidth > getAvailableWidth()) {
            return true;
        }
        return false;
    }
}
