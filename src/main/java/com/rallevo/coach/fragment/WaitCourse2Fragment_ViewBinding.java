/*
 * Links the nine view fields of WaitCourse2Fragment to views found by id in source, and clears
 * them all in unbind. Each lookup uses findRequiredViewAsType, which throws if the id is absent
 * from the layout or the view has a different type. A layout change that drops or retypes one of
 * these ids therefore fails when the views are bound, not on first use. unbind works once: it
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.rallevo.coach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitCourse2Fragment_ViewBinding implements Unbinder {
  private WaitCourse2Fragment target;

  @UiThread
  public WaitCourse2Fragment_ViewBinding(WaitCourse2Fragment target, View source) {
    // target is kept only so unbind can reach the same fragment later.
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rl_wait_class = Utils.findRequiredViewAsType(source, R.id.rl_wait_class, "field 'rl_wait_class'", RecyclerView.class);
    target.SelectMonth = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'SelectMonth'", TextView.class);
    target.LLDate = Utils.findRequiredViewAsType(source, R.id.LL_Date, "field 'LLDate'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    target.hideLayout = Utils.findRequiredViewAsType(source, R.id.hideLayout, "field 'hideLayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_hide_date = Utils.findRequiredViewAsType(source, R.id.tv_hide_date, "field 'tv_hide_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the stored reference be cleared before the fragment's fields are nulled.
    WaitCourse2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the fragment is null, so any code in the fragment that runs
    // later must not rely on these views.
    target.smartRefreshLayout = null;
    target.rl_wait_class = null;
    target.SelectMonth = null;
    target.LLDate = null;
    target.scrollView = null;
    target.headLayout = null;
    target.hideLayout = null;
    target.appBarLayout = null;
    target.tv_hide_date = null;
  }
}
