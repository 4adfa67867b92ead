/*
 * Connects OrderRecordActivty's six annotated fields and two click handlers to views in the
 * layout, and clears them in unbind. ll_back and tv_right each serve both as a field and as a
 * click source. The one-argument constructor searches the window's decor view, and the other
 * searches any root it is given.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.MyViewPager;

public class OrderRecordActivty_ViewBinding implements Unbinder {
  private OrderRecordActivty target;

  private View llBackView;

  private View tvRightView;

  @UiThread
  public OrderRecordActivty_ViewBinding(OrderRecordActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRecordActivty_ViewBinding(final OrderRecordActivty target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.tab_contest = Utils.findRequiredViewAsType(source, R.id.tab_home_contest_select, "field 'tab_contest'", TabLayout.class);
    target.vp_contest = Utils.findRequiredViewAsType(source, R.id.vp_home_contest, "field 'vp_contest'", MyViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the ll_back field and the onViewClicked handler. castView then checks
    // that the found view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores further clicks until the main thread has run its next queued
    // task, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabIndicator = Utils.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
    // tv_right is found the same way: it is checked as a TextView and its clicks go to viewClick,
    // which starts CancleCourseActivity.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'viewClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordActivty target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_contest = null;
    target.vp_contest = null;
    target.tv_title = null;
    target.ll_back = null;
    target.tabIndicator = null;
    target.tv_right = null;

    // Both listeners are removed so the anonymous listeners no longer hold the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
