/*
 * Binds TrendsDetailActivity's views: the constructor finds each required view by id under the
 * source view, stores it in the activity's fields and attaches click listeners that all forward to
 * the activity's viewClick. unbind reverses this by clearing the fields and detaching the
 * listeners, and it may run only once.
 */
package com.rallevo.coach.community.trend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class TrendsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private TrendsDetailActivity target;

  /**
   * These views are kept so that unbind can detach their listeners, including the ll_back view,
   * which has no field in the activity.
   */
  private View ivRightView;
  private View tvSendCommentView;
  private View llBackView;

  @UiThread
  public TrendsDetailActivity_ViewBinding(TrendsDetailActivity target) {
    // The one-argument form searches from the window's decor view, so any id in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrendsDetailActivity_ViewBinding(final TrendsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.common_det_title = Utils.findRequiredViewAsType(source, R.id.common_det_title, "field 'common_det_title'", TextView.class);
    target.rl_pinglun = Utils.findRequiredViewAsType(source, R.id.rl_pinglun, "field 'rl_pinglun'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'viewClick'");
    // iv_right is cast to LinearLayout, so the layout must hold a LinearLayout under that id.
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", LinearLayout.class);
    ivRightView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.et_shuru = Utils.findRequiredViewAsType(source, R.id.et_shuru, "field 'et_shuru'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'viewClick'");
    target.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // ll_back only gets a listener; no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsDetailActivity target = this.target;
    // A second call throws here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_det_title = null;
    target.rl_pinglun = null;
    target.iv_right = null;
    target.et_shuru = null;
    target.tv_send_comment = null;

    // Detaching the listeners stops the kept views from calling back into an activity whose
    // bindings are cleared.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
