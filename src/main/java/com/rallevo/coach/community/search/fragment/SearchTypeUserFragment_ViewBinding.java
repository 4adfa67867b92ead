/*
 * Connects the user fragment's two @BindView fields to views in its layout, and clears them again.
 * The constructor looks up each id in the source view and fails when a view is missing or of
 * another type. unbind nulls both fields.
 */
package com.rallevo.coach.community.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTypeUserFragment_ViewBinding implements Unbinder {
  private SearchTypeUserFragment target;

  @UiThread
  public SearchTypeUserFragment_ViewBinding(SearchTypeUserFragment target, View source) {
    this.target = target;

    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rl_personal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rl_personal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTypeUserFragment target = this.target;
    // Nulling the target first means a repeated unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.rl_personal = null;
  }
}
