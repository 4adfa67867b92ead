/*
 * Binds LoginActivity's tab layout, pager, login button and forgot-password text to its fields,
 * routes taps on the last two to onViewClicked and forgotPwd, and clears all of it in unbind.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.rallevo.coach.R;
import com.rallevo.coach.view.CustomViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296667;

  private View view2131296484;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tab_contest = Utils.findRequiredViewAsType(source, R.id.select, "field 'tab_contest'", XTabLayout.class);
    target.loginVp = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'loginVp'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    // The tapped views are kept so that unbind can remove their listeners.
    view2131296667 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ps, "field 'fgPs' and method 'forgotPwd'");
    target.fgPs = Utils.castView(view, R.id.fg_ps, "field 'fgPs'", TextView.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_contest = null;
    target.loginVp = null;
    target.login = null;
    target.fgPs = null;

    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
