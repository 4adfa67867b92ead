/*
 * Binds OraderReFg's two @BindView fields to views in the inflated layout and clears them again on
 * unbind.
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

public class OraderReFg_ViewBinding implements Unbinder {
  private OraderReFg target;

  @UiThread
  public OraderReFg_ViewBinding(OraderReFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.matchparent = Utils.findRequiredViewAsType(source, R.id.matchparent, "field 'matchparent'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OraderReFg target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchparent = null;
    target.smart_refresh = null;
  }
}
