/*
 * Connects CommunitySearchActivity's search field and search button fields to their views by id.
 * Clicks on tv_search and on ll_back both go to the target's onClick, which tells them apart by
 * view id. The clicked views are kept so unbind can remove their listeners and clear the fields.
 */
package com.rallevo.coach.community.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class CommunitySearchActivity_ViewBinding implements Unbinder {
  private CommunitySearchActivity target;

  private View view2131296981;

  private View view2131296635;

  /**
   * Without an explicit root, lookups start from the activity window's decor view.
   */
  @UiThread
  public CommunitySearchActivity_ViewBinding(CommunitySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitySearchActivity_ViewBinding(final CommunitySearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // tv_search is both a field and a click source, so it is found once, cast for the field, and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySearchActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind a second time throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_search = null;

    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
