/*
 * Connects a PublishActivity to its layout by looking up eight views by id and storing them in the
 * activity's fields. It also attaches click listeners to five views, and each of them forwards to
 * the activity's viewClick. The five view references kept here exist only so unbind can detach
 * those listeners later. unbind is meant to run once after the constructor; a second call throws.
 */
package com.rallevo.coach.community.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View flVideoView;

  private View tvBackView;

  private View rlLoactionView;

  private View rlChannelSelectView;

  private View tvPublishView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set when this runs.
   */
  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source hierarchy or the view has
    // another type. A layout change that drops or retypes one of these views therefore fails here,
    // at bind time.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RecyclerView.class);
    target.li = Utils.findRequiredViewAsType(source, R.id.li, "field 'li'", LinearLayout.class);
    // fl_video is both stored in a field and made clickable, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'fl_video' and method 'viewClick'");
    target.fl_video = Utils.castView(view, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
    flVideoView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled. It passes the clicked view along, so the single viewClick handler can tell the five
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    // This view and the three after it are only click sources, not activity fields, so this class
    // alone holds them.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'viewClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_loaction, "method 'viewClick'");
    rlLoactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_channel_select, "method 'viewClick'");
    rlChannelSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'viewClick'");
    tvPublishView = view;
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
    PublishActivity target = this.target;
    // Clearing target first makes a later unbind fail fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_address = null;
    target.tv_channel = null;
    target.tv_bottom = null;
    target.rl_photo = null;
    target.li = null;
    target.fl_video = null;
    target.iv_video = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so these
    // views no longer keep it reachable.
    flVideoView.setOnClickListener(null);
    flVideoView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    rlLoactionView.setOnClickListener(null);
    rlLoactionView = null;
    rlChannelSelectView.setOnClickListener(null);
    rlChannelSelectView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
