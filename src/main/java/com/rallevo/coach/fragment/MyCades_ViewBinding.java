/*
 * Connects the annotated fields of MyCades to views in its root and wires the iv_right click to
 * viewClick. The constructor looks up each required view by id and fails with a message naming the
 * field if a view is missing or has the wrong type. It keeps the clickable view so that unbind can
 * later remove its listener. unbind nulls the target's fields and that listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.rallevo.coach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCades_ViewBinding implements Unbinder {
  private MyCades target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View view2131296587;

  @UiThread
  public MyCades_ViewBinding(final MyCades target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'viewClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131296587 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
    target.rg_stu = Utils.findRequiredViewAsType(source, R.id.rg_stu, "field 'rg_stu'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCades target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the check above instead of running twice.
    this.target = null;

    target.tv_title = null;
    target.ll_back = null;
    target.smart_refresh = null;
    target.iv_right = null;
    target.rg_stu = null;

    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}
