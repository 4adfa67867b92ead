/*
 * Binds the evaluation screen's views to the activity's fields and wires one click handler. bind
 * looks up each id in the source view and casts it to the field's declared type. It then attaches
 * a debounced listener that forwards taps on the about area to the activity's onViewClicked.
 * unbind clears the same thirteen fields that bind sets.
 */
package com.rallevo.coach.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallevo.coach.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The generic bound lets the same binder fill any subclass of the evaluation activity, because it
 * only touches fields declared there.
 */
public class CouroseEvalautionTwo$$ViewBinder<T extends com.rallevo.coach.activity.CouroseEvalautionTwo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the inflated layout has no view with
    // this id. castView then fails if the widget is not of the field's type, so a layout change
    // surfaces here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.foagetfinish, "field 'foagetfinish'");
    target.foagetfinish = finder.castView(view, R.id.foagetfinish, "field 'foagetfinish'");
    view = finder.findRequiredView(source, R.id.imgview, "field 'imgview'");
    target.imgview = finder.castView(view, R.id.imgview, "field 'imgview'");
    view = finder.findRequiredView(source, R.id.subjectname, "field 'subjectname'");
    target.subjectname = finder.castView(view, R.id.subjectname, "field 'subjectname'");
    view = finder.findRequiredView(source, R.id.baomingrenshu, "field 'baomingrenshu'");
    target.baomingrenshu = finder.castView(view, R.id.baomingrenshu, "field 'baomingrenshu'");
    view = finder.findRequiredView(source, R.id.shegnyurenshu, "field 'shegnyurenshu'");
    target.shegnyurenshu = finder.castView(view, R.id.shegnyurenshu, "field 'shegnyurenshu'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.cades_name, "field 'cadesName'");
    target.cadesName = finder.castView(view, R.id.cades_name, "field 'cadesName'");
    view = finder.findRequiredView(source, R.id.text_view_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.text_view_content, "field 'textViewContent'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
    target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
    view = finder.findRequiredView(source, R.id.rb_normal, "field 'rbNormal'");
    target.rbNormal = finder.castView(view, R.id.rb_normal, "field 'rbNormal'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the method because this one lookup serves the field
    // assignment and the click binding that follows.
    view = finder.findRequiredView(source, R.id.about_linearlayout, "field 'aboutLinearlayout' and method 'onViewClicked'");
    target.aboutLinearlayout = finder.castView(view, R.id.about_linearlayout, "field 'aboutLinearlayout'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a fast double tap does not reach onViewClicked twice back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the torn-down views; the click
    // listener set in bind stays on the view itself.
    target.foagetfinish = null;
    target.imgview = null;
    target.subjectname = null;
    target.baomingrenshu = null;
    target.shegnyurenshu = null;
    target.time = null;
    target.cadesName = null;
    target.textViewContent = null;
    target.login = null;
    target.drawerlayout = null;
    target.rbNormal = null;
    target.title = null;
    target.aboutLinearlayout = null;
  }
}
