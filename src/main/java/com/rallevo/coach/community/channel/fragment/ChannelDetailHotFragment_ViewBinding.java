/*
 * Wires ChannelDetailHotFragment's smart_refresh and rl_attention fields to the views with
 * matching ids in the inflated layout, and clears both fields again on unbind.
 */
package com.rallevo.coach.community.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's two view fields to views found in the inflated layout.
 */
public class ChannelDetailHotFragment_ViewBinding implements Unbinder {
  private ChannelDetailHotFragment target;

  @UiThread
  public ChannelDetailHotFragment_ViewBinding(ChannelDetailHotFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and it names the field in the message.
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rl_attention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rl_attention'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDetailHotFragment target = this.target;
    // target was set to null by the first unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.rl_attention = null;
  }
}
