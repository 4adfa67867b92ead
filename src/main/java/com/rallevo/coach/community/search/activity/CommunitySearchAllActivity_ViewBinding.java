/*
 * Connects the activity's annotated fields and click handler to its views. It finds the tab
 * layout, pager and edit text by id, checks each is present and of the expected type, and routes
 * clicks on the back view to viewClick through a debouncing listener. unbind reverses all of this.
 */
package com.rallevo.coach.community.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.MyViewPager;

public class CommunitySearchAllActivity_ViewBinding implements Unbinder {
  private CommunitySearchAllActivity target;

  private View llBackView;

  @UiThread
  public CommunitySearchAllActivity_ViewBinding(
      CommunitySearchAllActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitySearchAllActivity_ViewBinding(final CommunitySearchAllActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_search_type, "field 'tabLayout'", TabLayout.class);
    target.vp_search_type = Utils.findRequiredViewAsType(source, R.id.vp_search_type, "field 'vp_search_type'", MyViewPager.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClick'");
    llBackView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession before they reach
    // viewClick.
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
    CommunitySearchAllActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp_search_type = null;
    target.et_search = null;

    // The listener is removed so the view no longer holds a reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
