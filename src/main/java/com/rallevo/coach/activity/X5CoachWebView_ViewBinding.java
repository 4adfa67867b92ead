/*
 * Connects an X5CoachWebView to its layout and undoes the link later. The constructor finds the
 * title text, web view and progress bar, stores them in the target's fields, then sends taps on
 * the back row to onViewClicked. unbind clears all of these and may run only once.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.tencent.smtt.sdk.WebView;

public class X5CoachWebView_ViewBinding implements Unbinder {
  private X5CoachWebView target;

  /**
   * Kept so unbind can take the click listener off the back row.
   */
  private View view7f09017b;

  @UiThread
  public X5CoachWebView_ViewBinding(X5CoachWebView target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5CoachWebView_ViewBinding(final X5CoachWebView target, View source) {
    this.target = target;

    View view;
    target.tv_center_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_center_title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view7f09017b = view;
    // DebouncingOnClickListener ignores a second tap that lands in the same frame, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    X5CoachWebView target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_center_title = null;
    target.webview = null;
    target.pb = null;

    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
  }
}
