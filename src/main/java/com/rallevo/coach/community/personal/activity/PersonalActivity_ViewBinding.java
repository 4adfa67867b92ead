/*
 * Looks up two views by id under a root view and stores them in the activity's fields; the
 * one-argument constructor uses the window's decor view as that root. Utils.findRequiredViewAsType
 * throws when an id is absent or the view has another type. unbind nulls both fields and its own
 * target, so a second call throws IllegalStateException.
 */
package com.rallevo.coach.community.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the post list of the personal page.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rl_user_trend = Utils.findRequiredViewAsType(source, R.id.rl_user_trend, "field 'rl_user_trend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.rl_user_trend = null;
  }
}
