/*
 * Connects MainActivity's bottom radio group and its five MyRadioButton tabs to the layout. There
 * are no click bindings here, so unbind only nulls the six fields.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.MyRadioButton;

/**
 * Binds the tab bar: the radio group and its five tab buttons.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, nulled on unbind so that a second call can be detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks the views up across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if rg_radio_group is missing or is not a RadioGroup.
    target.rgRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_radio_group, "field 'rgRadioGroup'", RadioGroup.class);
    // Every tab must be a MyRadioButton, or the typed lookup fails with the field name in its
    // message.
    target.mycourse = Utils.findRequiredViewAsType(source, R.id.mycourse, "field 'mycourse'", MyRadioButton.class);
    target.rb_shequ = Utils.findRequiredViewAsType(source, R.id.rb_shequ, "field 'rb_shequ'", MyRadioButton.class);
    target.myNews = Utils.findRequiredViewAsType(source, R.id.my_news, "field 'myNews'", MyRadioButton.class);
    target.myCades = Utils.findRequiredViewAsType(source, R.id.my_cades, "field 'myCades'", MyRadioButton.class);
    target.myContent = Utils.findRequiredViewAsType(source, R.id.my_content, "field 'myContent'", MyRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared, because no listener was attached by this binding.
    target.rgRadioGroup = null;
    target.mycourse = null;
    target.rb_shequ = null;
    target.myNews = null;
    target.myCades = null;
    target.myContent = null;
  }
}
