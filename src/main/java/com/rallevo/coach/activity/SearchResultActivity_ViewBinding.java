/*
 * Binds SearchResultActivity's annotated views when constructed and clears them on unbind. By
 * default it searches the activity's decor view. ll_back is both a field and the click target,
 * routed through a debouncing listener to viewClick, which finishes the activity. A second unbind
 * throws.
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

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * Kept so unbind can detach the back click listener.
   */
  private View llBackView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    // The view is found once and then cast, because it serves both the ll_back field and the
    // viewClick handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'viewClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
    target.my_cades_recycleview = Utils.findRequiredViewAsType(source, R.id.my_cades_recycleview, "field 'my_cades_recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // Guards against unbinding twice; target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_back = null;
    target.my_cades_recycleview = null;

    // Detaches the listener so the view no longer references the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
