/*
 * Looks up each of SignActivity's annotated views by id under a root view, assigns it to the
 * matching field, and sends clicks on the foagetfinish view to viewClicked. The one-argument
 * constructor uses the window's decor view as the root. unbind clears every field and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View foagetfinishView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the string names the field for that
    // message.
    target.rl_sign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rl_sign'", RecyclerView.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_has_yuyue = Utils.findRequiredViewAsType(source, R.id.tv_has_yuyue, "field 'tv_has_yuyue'", TextView.class);
    target.tv_shengyu = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'tv_shengyu'", TextView.class);
    target.tv_quxiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tv_quxiao'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.subjectphot = Utils.findRequiredViewAsType(source, R.id.subjectphot, "field 'subjectphot'", ImageView.class);
    // This view has no field in the activity; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.foagetfinish, "method 'viewClicked'");
    foagetfinishView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_sign = null;
    target.subjectName = null;
    target.tv_all = null;
    target.tv_has_yuyue = null;
    target.tv_shengyu = null;
    target.tv_quxiao = null;
    target.time = null;
    target.subjectphot = null;

    // Detaching the listener removes the view's reference back to the activity.
    foagetfinishView.setOnClickListener(null);
    foagetfinishView = null;
  }
}
