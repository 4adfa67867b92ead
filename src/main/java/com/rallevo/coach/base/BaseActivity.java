/*
 * Base for the app's activities that fixes the startup order. It sets the subclass layout,
 * registers the activity with AppManager, colors the status bar white with light-mode icons, binds
 * ButterKnife views, and then calls the subclass hooks initView and getData. The lifecycle
 * overrides only delegate to the superclass.
 */
package com.rallevo.coach.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.rallevo.coach.util.AppManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the runtime subclass's simple name, so each activity gets its own tag without
     * declaring one.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected int total;
    //沉浸式状态栏
    private View decorView;
    private int nomalColor = Color.parseColor("#ffffff");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up in this
        // content.
        setContentView(getLayout());
        AppManager.getAppManager().addActivity(this);

        setBar(nomalColor);
        //使用qmui 黑色或者白色
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //使用bufferKnife
        ButterKnife.bind(this);
        // Runs after binding so injected view fields are already set, and getData follows so
        // loading can use the views it prepared.
        initView();
        getData();
    }

    private void setBar(int color) {
        // Both the system UI flags and setStatusBarColor are applied only on Lollipop and later,
        // so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView = getWindow().getDecorView();
            // These flags let the content lay out behind the status bar while keeping insets
            // stable.
            decorView.setSystemUiVisibility(decorView.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | decorView.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(color);
        }
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void getData();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
