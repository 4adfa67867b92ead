/*
 * Connects ReportActivity's title text and report list fields to their views by id. A click on
 * ll_back is routed to backPage through a DebouncingOnClickListener. unbind clears the fields and
 * removes the listener.
 */
package com.rallevo.coach.community.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Holds the ll_back view so that unbind can remove its click listener.
   */
  private View view2131296635;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // When no root is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.common_det_title = Utils.findRequiredViewAsType(source, R.id.common_det_title, "field 'common_det_title'", TextView.class);
    target.rl_report = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rl_report'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'backPage'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_det_title = null;
    target.rl_report = null;

    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
