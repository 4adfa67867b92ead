/*
 * Connects FoagetActivityTwo's @BindView fields and @OnClick handler to the layout. The
 * constructor looks up each view by id, stores it in the activity's field, and routes clicks on
 * send_foagettwo and ll_back to onViewClicked through debounced listeners. The two clickable views
 * are kept in fields so unbind can detach their listeners and null every reference. unbind works
 * only once.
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

public class FoagetActivityTwo_ViewBinding implements Unbinder {
  private FoagetActivityTwo target;

  private View view2131296834;

  private View view2131296635;

  @UiThread
  public FoagetActivityTwo_ViewBinding(FoagetActivityTwo target) {
    // Searches the window's decor view, so this must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoagetActivityTwo_ViewBinding(final FoagetActivityTwo target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the exception thrown when the id is missing or the
    // view has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    target.psPsd = Utils.findRequiredViewAsType(source, R.id.ps_psd, "field 'psPsd'", EditText.class);
    target.psPsftwo = Utils.findRequiredViewAsType(source, R.id.ps_psftwo, "field 'psPsftwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_foagettwo, "field 'sendFoagettwo' and method 'onViewClicked'");
    target.sendFoagettwo = Utils.castView(view, R.id.send_foagettwo, "field 'sendFoagettwo'", Button.class);
    view2131296834 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view on, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    FoagetActivityTwo target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.psPsd = null;
    target.psPsftwo = null;
    target.sendFoagettwo = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
