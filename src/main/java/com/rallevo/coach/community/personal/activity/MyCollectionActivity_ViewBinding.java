/*
 * Binds MyCollectionActivity's title text, refresh layout and list fields to views found by id,
 * and sends clicks on the back view to its backPage method through a debouncing listener. The
 * binding keeps the target and that view so unbind can null the fields and detach the listener; a
 * second unbind throws.
 */
package com.rallevo.coach.community.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View viewLlBack;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.common_det_title = Utils.findRequiredViewAsType(source, R.id.common_det_title, "field 'common_det_title'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rl_collection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'rl_collection'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'backPage'");
    // Kept only so that unbind can remove the click listener later.
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_det_title = null;
    target.smart_refresh = null;
    target.rl_collection = null;

    // The view holds the anonymous listener, which refers to the activity, so clearing it drops
    // that reference.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
