package com.rallevo.coach.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A base.BaseActivity with a presenter. The screen (a BaseView) is asked for its presenter with
 * setPresenter(null) before initView() and getData() run; the presenter is detached on destroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (this instanceof BaseView) {
            ((BaseView<P>) this).setPresenter(null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
