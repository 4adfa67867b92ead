/*
 * Connects a SearchLoactionActivity to its layout by storing seven views in the activity's fields.
 * It also attaches debouncing click listeners to five views, et_search, ll_search,
 * tv_cancle_search, tv_back and tv_confirm, and all of them call the activity's viewClick with the
 * clicked view. The five references held here exist so unbind can remove those listeners later.
 * unbind clears everything once and throws if called again.
 */
package com.rallevo.coach.community.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchLoactionActivity_ViewBinding implements Unbinder {
  private SearchLoactionActivity target;

  private View etSearchView;

  private View llSearchView;

  private View tvCancleSearchView;

  private View tvBackView;

  private View tvConfirmView;

  /**
   * Takes the window's decor view as the root for lookups, so the layout must already be set on
   * the activity.
   */
  @UiThread
  public SearchLoactionActivity_ViewBinding(SearchLoactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLoactionActivity_ViewBinding(final SearchLoactionActivity target, View source) {
    this.target = target;

    View view;
    // et_search is both a field and a click source: one lookup gives the view for the cast and for
    // the listener, so a click on the box reaches viewClick as well as focusing it.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'viewClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    // Each listener passes the clicked view, so the activity's single switch on the view id can
    // route it. Rapid repeat clicks are ignored until the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than on first use.
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'viewClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rl_loaction = Utils.findRequiredViewAsType(source, R.id.rl_loaction, "field 'rl_loaction'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle_search, "field 'tv_cancle_search' and method 'viewClick'");
    target.tv_cancle_search = Utils.castView(view, R.id.tv_cancle_search, "field 'tv_cancle_search'", TextView.class);
    tvCancleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // tv_back and tv_confirm are click sources only, with no activity field, so only this class
    // keeps them.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'viewClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'viewClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLoactionActivity target = this.target;
    // Nulling target before the views makes a second unbind throw here instead of dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_left = null;
    target.rl_top = null;
    target.ll_search = null;
    target.smart_refresh = null;
    target.rl_loaction = null;
    target.tv_cancle_search = null;

    // Detaching each listener drops its hold on the activity, so the views no longer keep the
    // activity reachable.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    tvCancleSearchView.setOnClickListener(null);
    tvCancleSearchView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
