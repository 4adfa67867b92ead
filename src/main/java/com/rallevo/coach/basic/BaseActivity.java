/*
 * Serves as the common parent activity. Each instance locks itself to portrait, registers with a
 * shared ActivityManager in onCreate and unregisters in onDestroy, and reports resume and pause to
 * two analytics agents. The manager sits in a static field shared by every subclass, so the static
 * helpers (backTo, isActivityOnTop, popActivity) act on the stack built by those lifecycle calls.
 * Those helpers need an activity to have been created, or setActivityManager to have been called,
 * before they run. Subclasses also get toast, broadcast, status bar, focus and version helpers,
 * some of which take a View so layouts can call them directly.
 */
package com.rallevo.coach.basic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.rallevo.coach.R;
import com.rallevo.coach.manager.ActivityManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import qiu.niorgai.StatusBarCompat;

public class BaseActivity extends RxAppCompatActivity {
    /**
     * Shared by all instances and overwritten with ActivityManager.getInstance() on each onCreate;
     * the static methods below read it directly, and only getActivityManager fills it when it is
     * null.
     */
    private static ActivityManager activityManager;
    /**
     * Bound to the main looper so showMsg can post toasts from any thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static boolean isRefresh;
    /**
     * One reused Toast per activity: toastMsg and toastShortMsg change its text and duration, so
     * repeated calls update the same toast instead of stacking new ones.
     */
    public Toast toast;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activityManager = ActivityManager.getInstance();
        // Paired with popActivity(this) in onDestroy; a subclass that skips super.onCreate is
        // never put on the shared stack.
        activityManager.pushActivity(this);
        // StatusBarCompat is only called on API 19 and above; older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(BaseActivity.this,
                    getResources().getColor(R.color.white));
        }
    }
    public void backBefore(View v){
        finish();
    }

    /**
     * Makes the status bar translucent and lets the window draw under it, then inserts a black
     * view as tall as the status bar at index 0 of the decor view's first child so the content
     * starts below the bar. Each call inserts another strip.
     */
    @TargetApi(19)
    public void setStatus() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // 创建一个和statusbar一样高的view控件
        ViewGroup mContentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
        View mChildView = new View(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        mChildView.setBackgroundColor(getResources().getColor(R.color.black));
        mChildView.setAlpha(1.0f);
        // 添加到mContentView上
        mContentView.addView(mChildView, 0, lp);
    }

    /**
     * Looks up the platform dimen status_bar_height; if that identifier is not found it returns 0,
     * and the strip added by setStatus then has no height.
     */
    private int getStatusBarHeight() {
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }
    /**
     * 发送指定action的广播
     */
    public void sendLoginBoard(String broadcastAction) {
        // The null permission lets any receiver registered for this action get it; the intent
        // carries no extras.
        Intent intent = new Intent();
        intent.setAction(broadcastAction);
        sendBroadcast(intent, null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each analytics onResume here is matched by the onPause calls below, so both agents see
        // paired sessions.
        MobclickAgent.onResume(this);
        StatService.onResume(this);// 百度统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);// 百度统计
    }

    /**
     * 回退到指定Activity
     */
    public static void backToAndAutoLogin(Class<?> backToActivity, boolean autoLogin) {
        activityManager.backTo(backToActivity);
    }

    public static void backTo(Class<?> backToActivity, boolean autoLogin) {
        activityManager.backTo(backToActivity);
    }

    public static void backTo(final Context ctx, Class<?> backToActivity, final int msgId) {
        // The toast is posted through the main handler, so it appears after backTo has returned,
        // using ctx for its resources.
        activityManager.backTo(backToActivity);
        showMsg(ctx, msgId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityManager.popActivity(this);
    }

    /**
     * Posting through mHandler makes this callable from background threads; msgId is a string
     * resource id passed to Toast.makeText.
     */
    public static void showMsg(final Context ctx, final int msgId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msgId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back removes the activity from the manager before the event goes to the superclass;
            // onDestroy later calls popActivity(this) again.
            activityManager.popActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void popActivity(Activity activity) {
        activityManager.popActivity(activity);
    }

    protected void closeActivity() {
        activityManager.close();
    }

    /**
     * Lazily fills the static field, so callers that run before any onCreate still get the
     * singleton.
     */
    public static ActivityManager getActivityManager() {
        if (null == activityManager) {
            activityManager = ActivityManager.getInstance();
        }
        return activityManager;
    }

    public static void setActivityManager(ActivityManager manager) {
        activityManager = manager;
    }

    public static boolean isActivityOnTop(Class<?> activity) {
        return isActivityOnTop(activity.getName());
    }

    /**
     * Builds the package name plus the local class name and compares it ignoring case. For
     * example, "com.rallevo.coach" and "ui.MainActivity" give "com.rallevo.coach.ui.MainActivity",
     * which matches Class.getName(). Returns false when the stack has no top activity.
     */
    public static boolean isActivityOnTop(String activityClzName) {
        Activity topActivity = activityManager.peepActivity();
        return null != topActivity ? (topActivity.getPackageName() + "." + topActivity.getLocalClassName()).equalsIgnoreCase(activityClzName) : false;
    }

    public static void popActivity() {
        activityManager.popActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 默认的返回事件，结束当前的页面
     */
    public void returnBack(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获取当前程序的版本号
     */
    public String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加标志
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // versionName comes from this package's PackageInfo; getPackageInfo throws if the package
        // is not found, and the throws clause passes that to callers.
        String version = packInfo.versionName;
        Log.d("AppVersion", version);
        return version;
    }

    /**
     * The first call creates the toast with LENGTH_LONG; later calls switch a short toast to long
     * before swapping its text.
     */
    public void toastMsg(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        } else {
            if (toast.getDuration() == Toast.LENGTH_SHORT) {
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Mirror of toastMsg: creates a short toast, or turns the shared long toast back to
     * LENGTH_SHORT before reusing it.
     */
    public void toastShortMsg(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            if (toast.getDuration() == Toast.LENGTH_LONG) {
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
        }
        toast.show();
    }

    public void setText(int textId, String text) {
        TextView textView = (TextView) findViewById(textId);
        // A missing view or null text is ignored, leaving the view as it was.
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }
    /**
     * @param view 作用层：使指定view获取焦点
     */
    public void setFoused(View view) {
        // Focusable in touch mode is set too, since requestFocus otherwise fails while the device
        // is in touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }


}
