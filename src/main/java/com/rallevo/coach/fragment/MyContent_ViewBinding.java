/*
 * Connects MyContent's layout to its fields and click handler. The constructor finds each required
 * view in the source hierarchy, casts it, and assigns it to the matching MyContent field. It then
 * forwards clicks on the nine clickable views to onViewClicked through debouncing listeners,
 * keeping those views in its own fields. unbind reverses this by nulling the target's fields,
 * detaching each listener, and forgetting the target, so a second call throws.
 */
package com.rallevo.coach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;

public class MyContent_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its null value marks the binding as already released.
   */
  private MyContent target;

  /**
   * These view fields hold each clickable view found just before it is assigned, so unbind can
   * remove its listener; three of them have no matching field in MyContent.
   */
  private View view2131297017;

  private View view2131296690;

  private View view2131296689;

  private View view2131296693;

  private View view2131296695;

  private View view2131296688;

  private View view2131296777;

  private View view2131296776;

  private View view2131296790;

  /**
   * Must run on the UI thread with the inflated layout as source; any missing or wrongly typed
   * view fails the whole bind.
   */
  @UiThread
  public MyContent_ViewBinding(final MyContent target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.userhead, "field 'myContentUserHead' and method 'onViewClicked'");
    // castView checks the found view against the expected class and reports the same field name on
    // a mismatch.
    target.myContentUserHead = Utils.castView(view, R.id.userhead, "field 'myContentUserHead'", RoundedImageView.class);
    view2131297017 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released, in addition to the fast-click check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_content_couse_recoder, "field 'myContentCouseRecoder' and method 'onViewClicked'");
    target.myContentCouseRecoder = Utils.castView(view, R.id.my_content_couse_recoder, "field 'myContentCouseRecoder'", RelativeLayout.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_content_intrduce, "field 'myContentIntrduce' and method 'onViewClicked'");
    target.myContentIntrduce = Utils.castView(view, R.id.my_content_intrduce, "field 'myContentIntrduce'", RelativeLayout.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_content_refresh_cache, "field 'myContentRefreshCache' and method 'onViewClicked'");
    target.myContentRefreshCache = Utils.castView(view, R.id.my_content_refresh_cache, "field 'myContentRefreshCache'", RelativeLayout.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_content_check_update, "field 'myContentCheckUpdate' and method 'onViewClicked'");
    target.myContentCheckUpdate = Utils.castView(view, R.id.my_content_check_update, "field 'myContentCheckUpdate'", RelativeLayout.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_content_aboutme, "field 'myContentAboutme' and method 'onViewClicked'");
    target.myContentAboutme = Utils.castView(view, R.id.my_content_aboutme, "field 'myContentAboutme'", RelativeLayout.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These five views are display-only, so each is looked up and cast in one call and gets no
    // listener.
    target.myContentName = Utils.findRequiredViewAsType(source, R.id.my_content_name, "field 'myContentName'", TextView.class);
    target.myContentDriverAge = Utils.findRequiredViewAsType(source, R.id.my_content_driver_age, "field 'myContentDriverAge'", TextView.class);
    target.myContentStudengNumber = Utils.findRequiredViewAsType(source, R.id.my_content_studeng_number, "field 'myContentStudengNumber'", TextView.class);
    target.myContentDriverSchool = Utils.findRequiredViewAsType(source, R.id.my_content_driver_school, "field 'myContentDriverSchool'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The collection, coach and setting rows exist only as click targets, so no MyContent field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onViewClicked'");
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coach, "method 'onViewClicked'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContent target = this.target;
    // Guards against a second unbind after all references have been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.myContentUserHead = null;
    target.myContentCouseRecoder = null;
    target.myContentIntrduce = null;
    target.myContentRefreshCache = null;
    target.myContentCheckUpdate = null;
    target.myContentAboutme = null;
    target.myContentName = null;
    target.myContentDriverAge = null;
    target.myContentStudengNumber = null;
    target.myContentDriverSchool = null;
    target.tv_version = null;

    // Removing each listener drops the anonymous class's reference back to the fragment.
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
  }
}
