/*
 * Binds the course detail screen's views into its fields and detaches them again. bind() runs one
 * lookup per field: findRequiredView fetches the view by its id, and castView converts it to the
 * field's declared type before assigning it. ButterKnife raises an error if a required id is
 * missing or has the wrong type, so the layout must contain all twelve ids. The login button also
 * gets a click listener that calls target.onViewClicked(). unbind() resets the same twelve fields
 * to null so the screen no longer holds its views.
 */
package com.rallevo.coach.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallevo.coach.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CouroseDetailActivityTwo$$ViewBinder<T extends CouroseDetailActivityTwo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.foagetfinish, "field 'foagetfinish'");
    target.foagetfinish = finder.castView(view, R.id.foagetfinish, "field 'foagetfinish'");
    view = finder.findRequiredView(source, R.id.subject_name, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.subject_name, "field 'subjectName'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.tv_has_yuyue, "field 'tv_has_yuyue'");
    target.tv_has_yuyue = finder.castView(view, R.id.tv_has_yuyue, "field 'tv_has_yuyue'");
    view = finder.findRequiredView(source, R.id.tv_shengyu, "field 'tv_shengyu'");
    target.tv_shengyu = finder.castView(view, R.id.tv_shengyu, "field 'tv_shengyu'");
    view = finder.findRequiredView(source, R.id.tv_quxiao, "field 'tv_quxiao'");
    target.tv_quxiao = finder.castView(view, R.id.tv_quxiao, "field 'tv_quxiao'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.subjectphot, "field 'subjectphot'");
    target.subjectphot = finder.castView(view, R.id.subjectphot, "field 'subjectphot'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description string names both the field and the handler so an error for a missing login
    // view points at both uses.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // which keeps a double tap from opening two evaluation screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
    target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
  }

  /**
   * Nulls exactly the fields that bind() assigned, and only touches fields.
   */
  @Override public void unbind(T target) {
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
  }
}
