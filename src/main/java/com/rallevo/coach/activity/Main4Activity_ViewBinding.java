/*
 * Connects Main4Activity's tab strip, its CustomViewPager and the login button to the layout, and
 * sends button clicks to onViewClicked. unbind clears the three fields and the listener, and it
 * may run once.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.rallevo.coach.R;
import com.rallevo.coach.view.CustomViewPager;

/**
 * Binds the login tabs, their pager and the login button.
 */
public class Main4Activity_ViewBinding implements Unbinder {
  private Main4Activity target;

  private View loginView;

  @UiThread
  public Main4Activity_ViewBinding(Main4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main4Activity_ViewBinding(final Main4Activity target, View source) {
    this.target = target;

    View view;
    // The field is named tab_contest but bound to R.id.select. Lookups go by id, so renaming the
    // field alone does not change which view is found.
    target.tab_contest = Utils.findRequiredViewAsType(source, R.id.select, "field 'tab_contest'", XTabLayout.class);
    // Throws unless the view at login_vp is a CustomViewPager.
    target.loginVp = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'loginVp'", CustomViewPager.class);
    // One lookup serves both the typed login field and the click listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Main4Activity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_contest = null;
    target.loginVp = null;
    target.login = null;

    // Clears the listener so that no click reaches the activity after its fields are nulled.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
