/*
 * Connects CommunityFragment to its inflated view. The constructor looks up the tab layout and
 * view pager by id and stores them in the fragment's fields. It also wraps the back and write
 * views in debouncing listeners that forward to viewClick. Both clicked views are kept so unbind
 * can detach their listeners and clear the fragment's fields.
 */
package com.rallevo.coach.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.MyViewPager;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View view2131296635;

  private View view2131296597;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_communt, "field 'tabLayout'", TabLayout.class);
    target.vp_communt = Utils.findRequiredViewAsType(source, R.id.vp_communt, "field 'vp_communt'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_write, "method 'viewClick'");
    view2131296597 = view;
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
    CommunityFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp_communt = null;

    // Removing the listeners drops their references to the fragment.
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
  }
}
