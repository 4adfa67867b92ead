/*
 * Connects SearchStudentActivity's annotated fields to views found by id under a root view, and
 * sends clicks on the cancel text to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that root. unbind sets the fields and the listener to null and may run
 * only once.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class SearchStudentActivity_ViewBinding implements Unbinder {
  private SearchStudentActivity target;

  private View tvSearchCancelView;

  @UiThread
  public SearchStudentActivity_ViewBinding(SearchStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStudentActivity_ViewBinding(SearchStudentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rvSearch'", RecyclerView.class);
    target.activitySearchSv = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'activitySearchSv'", EditText.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStudentActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchCancel = null;
    target.rvSearch = null;
    target.activitySearchSv = null;
    target.tv_delete = null;

    // Removing the listener leaves the view without a reference back to the activity.
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
  }
}
