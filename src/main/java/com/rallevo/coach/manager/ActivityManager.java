package com.rallevo.coach.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens of the basic.BaseActivity family: pushed in onCreate, popped on the
 * back key or at destroy. Screens that are finishing but not yet destroyed are dropped before the
 * stack is used.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        dropFinished();
        activityStack.add(activity);
    }

    /**
     * Removes the screen from the stack; it finishes itself.
     */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the top screen and removes it.
     */
    public void popActivity() {
        dropFinished();
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * The top open screen, or null.
     */
    public Activity peepActivity() {
        dropFinished();
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * Finishes every screen above the newest one of the given class. Nothing happens when no such
     * screen is open.
     */
    public void backTo(Class<?> activityClass) {
        dropFinished();
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(activityClass)) {
                while (activityStack.size() > i + 1) {
                    activityStack.pop().finish();
                }
                return;
            }
        }
    }

    /**
     * Finishes every screen.
     */
    public void close() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * Finishes the history: every screen below the top one (the caller, which goes on itself).
     */
    public void clearHisActivity() {
        dropFinished();
        while (activityStack.size() > 1) {
            activityStack.remove(0).finish();
        }
    }

    private void dropFinished() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.isFinishing() || activity.isDestroyed()) {
                activityStack.remove(i);
            }
        }
    }
}
