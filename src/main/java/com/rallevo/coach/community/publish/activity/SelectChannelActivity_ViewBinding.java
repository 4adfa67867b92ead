/*
 * Connects SelectChannelActivity to its layout. The constructor looks up the channel RecyclerView
 * and the back button from a root view, and it routes the back button's debounced click to
 * viewClick. unbind later releases both.
 */
package com.rallevo.coach.community.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class SelectChannelActivity_ViewBinding implements Unbinder {
  private SelectChannelActivity target;

  private View view2131296936;

  @UiThread
  public SelectChannelActivity_ViewBinding(SelectChannelActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChannelActivity_ViewBinding(final SelectChannelActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw at once, with a message naming the field or method, if the id is
    // absent from the layout.
    target.rl_select_channel = Utils.findRequiredViewAsType(source, R.id.rl_select_channel, "field 'rl_select_channel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'viewClick'");
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChannelActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_select_channel = null;

    // Dropping the listener stops the back button from keeping a reference to the activity.
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
  }
}
