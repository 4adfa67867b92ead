/*
 * Links PsLoginFg's two EditText fields to views found by id in source, and clears them again in
 * unbind. findRequiredViewAsType throws at bind time if either id is missing or has another view
 * type.
 */
package com.rallevo.coach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class PsLoginFg_ViewBinding implements Unbinder {
  private PsLoginFg target;

  @UiThread
  public PsLoginFg_ViewBinding(PsLoginFg target, View source) {
    this.target = target;

    target.psName = Utils.findRequiredViewAsType(source, R.id.ps_name, "field 'psName'", EditText.class);
    target.psWd = Utils.findRequiredViewAsType(source, R.id.ps_wd, "field 'psWd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsLoginFg target = this.target;
    // target is nulled on the first unbind, so a second call fails here rather than silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psName = null;
    target.psWd = null;
  }
}
