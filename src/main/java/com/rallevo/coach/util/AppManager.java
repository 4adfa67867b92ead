package com.rallevo.coach.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens of the base.BaseActivity family. Screens are added in onCreate and are
 * not removed when they finish by themselves, so finished ones are dropped before the stack is
 * used.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        dropFinished();
        activityStack.add(activity);
    }

    /**
     * Finishes the current (last added, still open) screen.
     */
    public void finishActivity() {
        dropFinished();
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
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
