/*
 * Links WaitCourseFragment's refresh layout and RecyclerView fields to views by id, and throws
 * when binding if either id is missing or of another type. unbind nulls both fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.rallevo.coach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitCourseFragment_ViewBinding implements Unbinder {
  private WaitCourseFragment target;

  @UiThread
  public WaitCourseFragment_ViewBinding(WaitCourseFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rl_wait_class = Utils.findRequiredViewAsType(source, R.id.rl_wait_class, "field 'rl_wait_class'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With both fields cleared, the fragment must not use its refresh layout or list after unbind.
    target.smartRefreshLayout = null;
    target.rl_wait_class = null;
  }
}
