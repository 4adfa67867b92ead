package com.rallevo.coach.community.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.community.widgets.ZVideoView;

/**
 * Wires the video preview's views; every bound click goes through viewClick.
 */
public class MakeVideoActivity_ViewBinding implements Unbinder {
  private MakeVideoActivity target;

  private View llBackView;
  private View flVideoView;
  private View tvJianjiLessView;
  private View tvJianjiMoreView;
  private View tvCompleteView;

  @UiThread
  public MakeVideoActivity_ViewBinding(MakeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeVideoActivity_ViewBinding(final MakeVideoActivity target, View source) {
    this.target = target;

    View view;
    target.detail_player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detail_player'", ZVideoView.class);
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'fl_video' and method 'viewClick'");
    target.fl_video = Utils.castView(view, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
    flVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", LinearLayout.class);
    target.iv_fisrt_image = Utils.findRequiredViewAsType(source, R.id.iv_fisrt_image, "field 'iv_fisrt_image'", ImageView.class);
    target.rl_video_less = Utils.findRequiredViewAsType(source, R.id.rl_video_less, "field 'rl_video_less'", RelativeLayout.class);
    target.rl_video_more = Utils.findRequiredViewAsType(source, R.id.rl_video_more, "field 'rl_video_more'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jianji_less, "method 'viewClick'");
    tvJianjiLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jianji_more, "method 'viewClick'");
    tvJianjiMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'viewClick'");
    tvCompleteView = view;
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
    MakeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_player = null;
    target.fl_video = null;
    target.iv_play = null;
    target.mLinearVideo = null;
    target.iv_fisrt_image = null;
    target.rl_video_less = null;
    target.rl_video_more = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    flVideoView.setOnClickListener(null);
    flVideoView = null;
    tvJianjiLessView.setOnClickListener(null);
    tvJianjiLessView = null;
    tvJianjiMoreView.setOnClickListener(null);
    tvJianjiMoreView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
