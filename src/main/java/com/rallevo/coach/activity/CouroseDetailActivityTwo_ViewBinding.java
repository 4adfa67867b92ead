/*
 * Connects CouroseDetailActivityTwo's view fields to views in its layout and sends clicks on the
 * login button to onViewClicked. The constructor fills every field and installs the one listener.
 * unbind then nulls those same fields and removes that listener, and it may run only once per
 * binding.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the lesson detail's views and its evaluate button.
 */
public class CouroseDetailActivityTwo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CouroseDetailActivityTwo target;

  /**
   * Kept so that unbind can remove the click listener after the target's login field has already
   * been nulled.
   */
  private View loginView;

  @UiThread
  public CouroseDetailActivityTwo_ViewBinding(CouroseDetailActivityTwo target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouroseDetailActivityTwo_ViewBinding(final CouroseDetailActivityTwo target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has a
    // different class. The quoted text names the field in that error.
    target.foagetfinish = Utils.findRequiredViewAsType(source, R.id.foagetfinish, "field 'foagetfinish'", ImageView.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_has_yuyue = Utils.findRequiredViewAsType(source, R.id.tv_has_yuyue, "field 'tv_has_yuyue'", TextView.class);
    target.tv_shengyu = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'tv_shengyu'", TextView.class);
    target.tv_quxiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tv_quxiao'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.subjectphot = Utils.findRequiredViewAsType(source, R.id.subjectphot, "field 'subjectphot'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The login view is fetched untyped, then cast and stored separately, so one object both fills
    // the field and carries the listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouroseDetailActivityTwo target = this.target;
    // Fails at once on a repeated unbind rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foagetfinish = null;
    target.subjectName = null;
    target.tv_all = null;
    target.tv_has_yuyue = null;
    target.tv_shengyu = null;
    target.tv_quxiao = null;
    target.time = null;
    target.recycleview = null;
    target.subjectphot = null;
    target.title = null;
    target.login = null;
    target.drawerlayout = null;

    // Without this, a click after unbind would call onViewClicked on an activity whose views are
    // all null.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
