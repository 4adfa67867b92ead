/*
 * Connects ChannelActivity to its views. The recycler view and title text are looked up by id and
 * stored in the activity's fields, and the back view gets a debouncing listener that calls
 * backPage. The one-argument constructor uses the window's decor view as the root to search.
 * unbind clears the fields and the listener and may run only once.
 */
package com.rallevo.coach.community.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  /**
   * Kept so unbind can remove the back view's listener.
   */
  private View view2131296635;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
    this.target = target;

    View view;
    target.rl_channel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'rl_channel'", RecyclerView.class);
    target.common_det_title = Utils.findRequiredViewAsType(source, R.id.common_det_title, "field 'common_det_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'backPage'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_channel = null;
    target.common_det_title = null;

    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
