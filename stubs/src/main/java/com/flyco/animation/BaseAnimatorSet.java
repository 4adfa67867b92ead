package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Stand-in for FlycoAnimation's BaseAnimatorSet (not the real library): an enter or exit animation
 * that the dialogs play on their content view.
 */
public abstract class BaseAnimatorSet {

    protected long duration = 300;

    /** Adds this animation's animators for the view to the set. */
    protected abstract void setAnimation(AnimatorSet set, View view);

    /** Plays the animation on the view; onEnd (may be null) runs when it ends or is cancelled. */
    public void playOn(View view, final Runnable onEnd) {
        AnimatorSet set = new AnimatorSet();
        setAnimation(set, view);
        set.setDuration(duration);
        if (onEnd != null) {
            set.addListener(new AnimatorListenerAdapter() {
                private boolean mDone;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mDone) {
                        mDone = true;
                        onEnd.run();
                    }
                }
            });
        }
        set.start();
    }
}
