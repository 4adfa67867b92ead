/*
 * Wires FoagetActivity's five bound fields and its onViewClicked handler to the inflated layout.
 * ps_phone, ps_msg, getmsg and send are each looked up once, cast into their field and given a
 * debounced click listener. ll_back only gets a listener, and tv_center_title only fills tv_title.
 * The five views with listeners are kept so unbind can remove the listeners, null the activity's
 * fields and mark the binding as cleared.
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

public class FoagetActivity_ViewBinding implements Unbinder {
  private FoagetActivity target;

  private View view2131296737;

  private View view2131296735;

  private View view2131296507;

  private View view2131296833;

  private View view2131296635;

  @UiThread
  public FoagetActivity_ViewBinding(FoagetActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoagetActivity_ViewBinding(final FoagetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then checks that the view fits the
    // field type and reports the quoted field name if it does not.
    view = Utils.findRequiredView(source, R.id.ps_phone, "field 'psPhone' and method 'onViewClicked'");
    target.psPhone = Utils.castView(view, R.id.ps_phone, "field 'psPhone'", EditText.class);
    view2131296737 = view;
    // The input fields get click listeners too, so taps on them reach onViewClicked, whose cases
    // for them do nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_msg, "field 'psMsg' and method 'onViewClicked'");
    target.psMsg = Utils.castView(view, R.id.ps_msg, "field 'psMsg'", EditText.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getmsg, "field 'getmsg' and method 'onViewClicked'");
    target.getmsg = Utils.castView(view, R.id.getmsg, "field 'getmsg'", TextView.class);
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_title has no click handler, so no view reference is kept for it.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296635 = view;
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
    FoagetActivity target = this.target;
    // Nulling target here makes any later unbind fail this check instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psPhone = null;
    target.psMsg = null;
    target.getmsg = null;
    target.send = null;
    target.tv_title = null;

    // Each listener is detached before its reference is dropped, so a late click cannot call
    // onViewClicked on an activity whose fields are now null.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
