/*
 * Binds the fragment's two annotated view fields: the constructor looks up the refresh layout and
 * the list in the given root view, failing if either is missing or of the wrong type, and unbind
 * sets both fields back to null.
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

public class SearchTypeAllFragment_ViewBinding implements Unbinder {
  private SearchTypeAllFragment target;

  @UiThread
  public SearchTypeAllFragment_ViewBinding(SearchTypeAllFragment target, View source) {
    this.target = target;

    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rl_search_all = Utils.findRequiredViewAsType(source, R.id.rl_search_all, "field 'rl_search_all'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTypeAllFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.rl_search_all = null;
  }
}
