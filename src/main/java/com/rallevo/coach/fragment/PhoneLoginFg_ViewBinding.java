/*
 * Connects PhoneLoginFg's four view fields and the send button's click handler to the inflated
 * layout, and undoes both on unbind. The send button is both a bound field and the source of
 * onViewClicked.
 */
package com.rallevo.coach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.rallevo.coach.view.CountDownView;

public class PhoneLoginFg_ViewBinding implements Unbinder {
  private PhoneLoginFg target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view7f080553;

  @UiThread
  public PhoneLoginFg_ViewBinding(final PhoneLoginFg target, View source) {
    this.target = target;

    View view;
    target.phonoeName = Utils.findRequiredViewAsType(source, R.id.phonoe_name, "field 'phonoeName'", EditText.class);
    target.phonePs = Utils.findRequiredViewAsType(source, R.id.phone_ps, "field 'phonePs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_msg_send, "field 'phoneMsgSend' and method 'onViewClicked'");
    target.phoneMsgSend = Utils.castView(view, R.id.phone_msg_send, "field 'phoneMsgSend'", TextView.class);
    view7f080553 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cdvMsgLoginCount = Utils.findRequiredViewAsType(source, R.id.cdv_msg_login_count, "field 'cdvMsgLoginCount'", CountDownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFg target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonoeName = null;
    target.phonePs = null;
    target.phoneMsgSend = null;
    target.cdvMsgLoginCount = null;

    // Removes the listener so the view no longer refers to the fragment through it.
    view7f080553.setOnClickListener(null);
    view7f080553 = null;
  }
}
