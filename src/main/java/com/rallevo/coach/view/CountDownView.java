/*
 * Keeps at most one CountDownTimer at a time: startCountDown cancels any running timer before
 * making a new 60-second one that rewrites the text every second. On finish the timer clears its
 * field before notifying the listener. Detaching from the window cancels the timer, so no tick
 * updates a view that is gone.
 */
package com.rallevo.coach.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Counts down the 60 s before an SMS code may be asked for again, showing "N秒后再发送", and
 * tells its OnCountDownFinishListener when the time is up.
 */
public class CountDownView extends AppCompatTextView {
    private static final long TOTAL = 60 * 1000L;
    private CountDownTimer timer;
    private OnCountDownFinishListener listener;

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the countdown.
     */
    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        setText(TOTAL / 1000 + "秒后再发送");
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is rounded up to whole seconds, so 59400 ms shows 60 and 400
                // ms shows 1.
                setText((millisUntilFinished + 999) / 1000 + "秒后再发送");
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.countDownFinished();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
