/*
 * Moves an ImageView along a parabolic arc from its layout position to endX pixels to the right,
 * using nineoldandroids animators. startAnimation builds matching translationX and translationY
 * keyframe arrays and runs both together for 500 ms under one custom interpolator. If a listener
 * was set before the call, it receives the set's start, end, cancel and repeat events.
 */
package com.rallevo.coach.util;

import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtil {
    final int count = 300;//产生count个数据
    int endX; //结束位置
    /**
     * With count 300, this value of 1/75 makes the last keyframe land on y 0: 300²/75 − 4·300 =
     * 1200 − 1200 = 0.
     */
    final float coefficient = 3 / (float) (15 * 15); //系数
    OnAnimListener listener;

    public void setListener(OnAnimListener listener) {
        this.listener = listener;
    }

    public AnimUtil(int endX) {//默认开始位置0
        this.endX = endX;
    }

    public void startAnimation(ImageView iv) {//进行动画
        // count keyframes, with x running in even steps to endX.
        float[] x = new float[count];
        float[] y = new float[count];
        for (int i = 0; i < count; i++) {
            x[i] = (i + 1) * endX / (float) count;
        }
        ObjectAnimator animX = ObjectAnimator.ofFloat(iv, "translationX", x);
        animX.setDuration(500);
        // y = k²/75 − 4k for keyframe k = 1..300, which is lowest halfway (−300, the top of the arc)
        // and back to 0 at endX.
        for (int i = 0; i < count; i++) {
            y[i] = getY(i + 1);
        }
        ObjectAnimator animY = ObjectAnimator.ofFloat(iv, "translationY", y);
        animY.setDuration(500);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(animX,animY);

        animatorSet.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // Maps 0 to 0, 0.5 to 0.5 and 1 to 1. The tan curve has a slope of about 1.57 at
                // the ends and about 0.79 in the middle, so the image moves fast at takeoff and
                // landing and slows near the top of the arc.
                return (float) (0.5f + Math.tan(((v * 2 - 1) / 4) * Math.PI) / 2);
            }
        });
        // The listener is read only here, so setting it after startAnimation does not affect an
        // animation already started.
        if (listener != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onCancel();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                        listener.onRepet();
                }
            });
        }
        animatorSet.start();


    }

    private float getY(float v) {
        return coefficient * v * v - 4 * v;
    }



    public interface OnAnimListener {
       void onStart();
       void onEnd();
       void onCancel();
       void onRepet();

    }
}
