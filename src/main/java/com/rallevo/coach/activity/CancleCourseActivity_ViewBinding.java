/*
 * Wires CancleCourseActivity's four @BindView fields to views found in the given source. It also
 * attaches a debouncing click listener to the back row that calls viewClick. That back view is
 * kept in llBackView so that unbind can remove the listener. unbind sets target to null first, so
 * a second call throws IllegalStateException, and then clears every bound field.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CancleCourseActivity_ViewBinding implements Unbinder {
  private CancleCourseActivity target;

  /**
   * Held only so that unbind can detach the click listener from the same view it was set on.
   */
  private View llBackView;

  @UiThread
  public CancleCourseActivity_ViewBinding(CancleCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancleCourseActivity_ViewBinding(final CancleCourseActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    View view;
    // ll_back is looked up once as a plain View and then cast, because the same view serves both
    // the field and the click method. The description string names both in the error raised if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'viewClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
    target.rl_cancle = Utils.findRequiredViewAsType(source, R.id.rl_cancle, "field 'rl_cancle'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancleCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_back = null;
    target.rl_cancle = null;
    target.smart_refresh = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
