package com.rallevo.coach.basic;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application Context for the static helpers that take none
 * (SharedPreferencesUtil, StorageUtil) and the login flag set by the splash and login screens.
 */
public class MyApplication extends Application {
    /**
     * Set to true once an auto-login or password login has been started.
     */
    public static boolean isLogin;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The application Context; available from onCreate of the Application on.
     */
    public static Context getContext() {
        return context;
    }
}
