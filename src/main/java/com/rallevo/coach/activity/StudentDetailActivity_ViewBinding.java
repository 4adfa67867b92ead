/*
 * Connects StudentDetailActivity's annotated view fields to views found under a root view, and
 * wires the back row to viewClicked. Each lookup throws if the id is missing or the view has the
 * wrong type, and the error names the field. unbind nulls every field and detaches the listener;
 * it may run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks bindings already released.
   */
  private StudentDetailActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View llBackView;

  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target) {
    // With no root given, lookups search the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailActivity_ViewBinding(final StudentDetailActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    target.tv_subject_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tv_subject_name'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rl_student = Utils.findRequiredViewAsType(source, R.id.rl_student, "field 'rl_student'", RecyclerView.class);
    target.iv_student_image = Utils.findRequiredViewAsType(source, R.id.iv_student_image, "field 'iv_student_image'", ImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClicked'");
    llBackView = view;
    // The debouncing listener drops rapid repeated clicks, so viewClicked is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDetailActivity target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_subject_name = null;
    target.smart_refresh = null;
    target.rl_student = null;
    target.iv_student_image = null;
    target.tv_student_name = null;
    target.tv_phone = null;
    target.iv_sex = null;
    target.tv_class = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
