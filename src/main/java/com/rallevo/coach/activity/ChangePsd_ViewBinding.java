/*
 * Binds a ChangePsd screen to its layout. It fills the title, back view, three password inputs and
 * the confirm button into the target's fields, and routes confirm taps to the no-argument
 * onViewClicked(). unbind() nulls those fields and removes the confirm listener, and it can run
 * once.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class ChangePsd_ViewBinding implements Unbinder {
  private ChangePsd target;

  /**
   * Only the confirm button gets a listener here, so it is the only view unbind() needs to detach.
   */
  private View querenView;

  @UiThread
  public ChangePsd_ViewBinding(ChangePsd target) {
    // Searches from the window's decor view, so the content view must already be set, as ChangePsd
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePsd_ViewBinding(final ChangePsd target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.psWd = Utils.findRequiredViewAsType(source, R.id.ps_wd, "field 'psWd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.queren, "field 'queren' and method 'onViewClicked'");
    target.queren = Utils.castView(view, R.id.queren, "field 'queren'", Button.class);
    querenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.newPsdone = Utils.findRequiredViewAsType(source, R.id.new_psdone, "field 'newPsdone'", EditText.class);
    target.newPsdtwo = Utils.findRequiredViewAsType(source, R.id.new_psdtwo, "field 'newPsdtwo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePsd target = this.target;
    // Guards against a second unbind, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_back = null;
    target.psWd = null;
    target.queren = null;
    target.newPsdone = null;
    target.newPsdtwo = null;

    querenView.setOnClickListener(null);
    querenView = null;
  }
}
