package com.rallevo.coach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.MyViewPager;

public class MyTransaction_ViewBinding implements Unbinder {
  private MyTransaction target;

  private View ivRightView;

  @UiThread
  public MyTransaction_ViewBinding(final MyTransaction target, View source) {
    this.target = target;

    View view;
    target.tab_shiwu = Utils.findRequiredViewAsType(source, R.id.tab_shiwu, "field 'tab_shiwu'", TabLayout.class);
    target.vp_shiwu = Utils.findRequiredViewAsType(source, R.id.vp_shiwu, "field 'vp_shiwu'", MyViewPager.class);
    target.tabIndicator = Utils.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked();
      }
    });
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    target.tv_msg_tip = Utils.findRequiredViewAsType(source, R.id.iv_msg_right, "field 'tv_msg_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTransaction target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_shiwu = null;
    target.vp_shiwu = null;
    target.tabIndicator = null;
    target.tv_title = null;
    target.ll_back = null;
    target.iv_right = null;
    target.v_line = null;
    target.ll_line = null;
    target.tv_msg_tip = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
