/*
 * Connects CouroseEvalautionTwo's views to its layout, including a text input, a rating bar and a
 * submit button. The only click handled here is on about_linearlayout, which is routed to
 * onViewClicked. The constructor binds everything once, and unbind nulls each field and removes
 * that listener.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the single evaluation's views; the comment area's click opens the keyboard.
 */
public class CouroseEvalautionTwo_ViewBinding implements Unbinder {
  private CouroseEvalautionTwo target;

  /**
   * Holds the clickable layout so that unbind can remove its listener after the typed field is
   * cleared.
   */
  private View aboutLinearlayoutView;

  @UiThread
  public CouroseEvalautionTwo_ViewBinding(CouroseEvalautionTwo target) {
    // Searches the activity's whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouroseEvalautionTwo_ViewBinding(final CouroseEvalautionTwo target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the stated class, and the
    // message names the field.
    target.foagetfinish = Utils.findRequiredViewAsType(source, R.id.foagetfinish, "field 'foagetfinish'", ImageView.class);
    target.imgview = Utils.findRequiredViewAsType(source, R.id.imgview, "field 'imgview'", ImageView.class);
    target.subjectname = Utils.findRequiredViewAsType(source, R.id.subjectname, "field 'subjectname'", TextView.class);
    target.baomingrenshu = Utils.findRequiredViewAsType(source, R.id.baomingrenshu, "field 'baomingrenshu'", TextView.class);
    target.shegnyurenshu = Utils.findRequiredViewAsType(source, R.id.shegnyurenshu, "field 'shegnyurenshu'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.cadesName = Utils.findRequiredViewAsType(source, R.id.cades_name, "field 'cadesName'", TextView.class);
    // The content field is bound as an EditText, so the activity can read typed text from it.
    target.textViewContent = Utils.findRequiredViewAsType(source, R.id.text_view_content, "field 'textViewContent'", EditText.class);
    // The login button is bound only as a field, and this binding attaches no listener to it.
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", AutoLinearLayout.class);
    // The rating input is bound as a plain RatingBar.
    target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'rbNormal'", RatingBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Found untyped first, so the same view is cast into aboutLinearlayout and also given the
    // debounced click listener.
    view = Utils.findRequiredView(source, R.id.about_linearlayout, "field 'aboutLinearlayout' and method 'onViewClicked'");
    target.aboutLinearlayout = Utils.castView(view, R.id.about_linearlayout, "field 'aboutLinearlayout'", AutoLinearLayout.class);
    aboutLinearlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouroseEvalautionTwo target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listener stops clicks after unbind from calling onViewClicked on the cleared
    // activity.
    aboutLinearlayoutView.setOnClickListener(null);
    aboutLinearlayoutView = null;
  }
}
