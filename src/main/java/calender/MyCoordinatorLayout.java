/*
 * A CoordinatorLayout that decides whether to intercept touches by checking whether the current
 * drag is mostly vertical. onTouchEvent stores the down point and, on each move, compares absolute
 * horizontal and vertical distances from it, saving the verdict in isend. onInterceptTouchEvent
 * just returns that saved flag, so interception depends on state left behind by an earlier
 * onTouchEvent call.
 */
package calender;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyCoordinatorLayout extends CoordinatorLayout {
    /**
     * Coordinates of the last ACTION_DOWN, truncated to whole pixels.
     */
    private int x, y;
    /**
     * Set by the move branch of onTouchEvent and read by onInterceptTouchEvent; ACTION_DOWN does
     * not reset it.
     */
    private boolean isend = false;

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //DOWN事件记录滑动初始坐标点
                x = (int) event.getX();
                y = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("actiontion", "MyCoordinatorLayout");
                int x1 = (int) event.getX();
                int y1 = (int) event.getY();
                int dx = x1 - x;
                int dy = y1 - y;
                int disX = Math.abs(dx);
                int disY = Math.abs(dy);
                // Down at (100,100) and move to (110,140) gives disX 10 and disY 40, so the drag
                // is vertical and the event is consumed; an equal or larger horizontal distance
                // returns false.
                if (disY > disX) {
                    isend = true;
                    return true;
                } else {
                    isend = false;
                    return false;
                }

        }
        // Down, up, cancel and other actions fall through to the default CoordinatorLayout
        // handling.
        return super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isend) {
            return true;
        } else {
            return false;
        }


    }
}
