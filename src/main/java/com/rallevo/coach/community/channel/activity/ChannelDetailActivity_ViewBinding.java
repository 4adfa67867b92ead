/*
 * Connects ChannelDetailActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view by id, stores it on the activity, and attaches
 * debounced listeners that forward taps on the join button, back, search and publish areas to
 * viewClick. The four clicked views are kept so that unbind can detach their listeners. unbind
 * clears everything and may run only once.
 */
package com.rallevo.coach.community.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.MyViewPager;

public class ChannelDetailActivity_ViewBinding implements Unbinder {
  private ChannelDetailActivity target;

  private View tvIsAddView;
  private View llBackView;
  private View llSearchView;
  private View rlPublishView;

  @UiThread
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelDetailActivity_ViewBinding(final ChannelDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the quoted field name appears in the
    // error.
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_add_count = Utils.findRequiredViewAsType(source, R.id.tv_add_count, "field 'tv_add_count'", TextView.class);
    // tv_is_add is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept in tvIsAddView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_is_add, "field 'tv_is_add' and method 'viewClick'");
    target.tv_is_add = Utils.castView(view, R.id.tv_is_add, "field 'tv_is_add'", TextView.class);
    tvIsAddView = view;
    // The debouncing listener ignores further clicks until the main thread runs its pending reset,
    // so a double tap calls viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.iv_channel_type = Utils.findRequiredViewAsType(source, R.id.iv_channel_type, "field 'iv_channel_type'", ImageView.class);
    target.tb_channel = Utils.findRequiredViewAsType(source, R.id.tb_channel, "field 'tb_channel'", TabLayout.class);
    target.vp_channel = Utils.findRequiredViewAsType(source, R.id.vp_channel, "field 'vp_channel'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'viewClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_publish, "method 'viewClick'");
    rlPublishView = view;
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
    ChannelDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sub = null;
    target.tv_detail = null;
    target.tv_add_count = null;
    target.tv_is_add = null;
    target.iv_channel_type = null;
    target.tb_channel = null;
    target.vp_channel = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    tvIsAddView.setOnClickListener(null);
    tvIsAddView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    rlPublishView.setOnClickListener(null);
    rlPublishView = null;
  }
}
