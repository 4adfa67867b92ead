/*
 * Connects a ChangePHone screen to its layout. The constructor puts the title, two text inputs,
 * the message trigger and the confirm button into the target's fields, and hooks three views to
 * the target's onViewClicked(View). unbind() reverses this by nulling those fields and detaching
 * the listeners, and it may run only once per binding.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class ChangePHone_ViewBinding implements Unbinder {
  private ChangePHone target;

  /**
   * Each of these three views holds a listener that captures target, and they are kept so unbind()
   * can remove that listener.
   */
  private View getmsgingView;

  private View querenView;

  private View llBackView;

  @UiThread
  public ChangePHone_ViewBinding(ChangePHone target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePHone_ViewBinding(final ChangePHone target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    target.psWd = Utils.findRequiredViewAsType(source, R.id.ps_wd, "field 'psWd'", EditText.class);
    target.psMsg = Utils.findRequiredViewAsType(source, R.id.ps_msg, "field 'psMsg'", EditText.class);
    // The quoted description only names what failed in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.getmsging, "field 'getmsging' and method 'onViewClicked'");
    target.getmsging = Utils.castView(view, R.id.getmsging, "field 'getmsging'", TextView.class);
    getmsgingView = view;
    // All three listeners pass the clicked view to one handler, which is how that handler can tell
    // them apart; the debouncing base class filters repeated fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.querening, "field 'querening' and method 'onViewClicked'");
    target.querening = Utils.castView(view, R.id.querening, "field 'querening'", Button.class);
    querenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePHone target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.psWd = null;
    target.psMsg = null;
    target.getmsging = null;
    target.querening = null;

    getmsgingView.setOnClickListener(null);
    getmsgingView = null;
    querenView.setOnClickListener(null);
    querenView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
