/*
 * Connects MyMessageActivity's annotated fields and its back-click handler to views in the layout,
 * and undoes that in unbind. The one-argument constructor searches the window's decor view, and
 * the other searches any root it is given.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.MyViewPager;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  private View llBackView;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.tab_contest = Utils.findRequiredViewAsType(source, R.id.tab_home_contest_select, "field 'tab_contest'", TabLayout.class);
    target.vp_contest = Utils.findRequiredViewAsType(source, R.id.vp_home_contest, "field 'vp_contest'", MyViewPager.class);
    target.tabIndicator = Utils.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClicked'");
    llBackView = view;
    // The debouncing listener ignores further clicks until the main thread has run its next queued
    // task, so a quick double tap calls viewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_contest = null;
    target.vp_contest = null;
    target.tabIndicator = null;
    target.tv_title = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
