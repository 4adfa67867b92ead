/*
 * Binds the activity's tab layout, login pager and login button by view id into its fields, and
 * sends login button clicks to onViewClicked through a debouncing listener. The description
 * strings only label the field in the error raised when a required view is missing or has the
 * wrong type. unbind clears the same three fields so the views are not held after teardown.
 */
package com.rallevo.coach.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.rallevo.coach.R;
import com.rallevo.coach.view.CustomViewPager;

public class Main4Activity$$ViewBinder<T extends Main4Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select, "field 'tab_contest'");
    target.tab_contest = finder.castView(view, R.id.select, "field 'tab_contest'");
    view = finder.findRequiredView(source, R.id.login_vp, "field 'loginVp'");
    target.loginVp = finder.castView(view, R.id.login_vp, "field 'loginVp'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tab_contest = null;
    target.loginVp = null;
    target.login = null;
  }
}
