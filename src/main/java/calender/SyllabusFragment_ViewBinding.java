/*
 * Binds views from the SyllabusFragment layout into the fragment's fields and routes clicks on
 * four of them to fragment methods. The constructor looks up each id under source and keeps each
 * clickable view in its own field. unbind then clears every fragment field and detaches those
 * listeners. It can run only once, because a second call throws.
 */
package calender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class SyllabusFragment_ViewBinding implements Unbinder {
  private SyllabusFragment target;

  /**
   * Clickable views are kept apart from the target so unbind can still remove their listeners
   * after it has nulled the fragment fields.
   */
  private View ivRightView;
  private View tvDateView;
  private View tvTodayView;
  private View tvRightView;

  @UiThread
  public SyllabusFragment_ViewBinding(final SyllabusFragment target, View source) {
    this.target = target;

    View view;
    // The field tv_msg_tip comes from the iv_msg_right id; the call throws if the view is missing
    // or is not a TextView, and the quoted text names the field in that error.
    target.tv_msg_tip = Utils.findRequiredViewAsType(source, R.id.iv_msg_right, "field 'tv_msg_tip'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    // The untyped View is looked up first and kept for the listener, while castView gives the
    // field its typed ImageView.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'viewClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // The debouncing listener drops clicks that come in quick succession, so a rapid double tap
    // calls viewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked();
      }
    });
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // The RecyclerView with id list goes into the field named matchparent.
    target.matchparent = Utils.findRequiredViewAsType(source, R.id.list, "field 'matchparent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'selectDate'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tv_today' and method 'toDay'");
    target.tv_today = Utils.castView(view, R.id.tv_today, "field 'tv_today'", TextView.class);
    tvTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDay();
      }
    });
    target.flipper1 = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'flipper1'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'stopClass'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and its field nulled before any clearing, so a repeated
    // unbind fails at the check instead of clearing again.
    SyllabusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_tip = null;
    target.ll_back = null;
    target.tv_title = null;
    target.iv_right = null;
    target.v_line = null;
    target.matchparent = null;
    target.tvDate = null;
    target.tv_today = null;
    target.flipper1 = null;
    target.tv_right = null;

    // The listeners are detached through the views this binding saved, because the target's
    // matching fields were nulled just above.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTodayView.setOnClickListener(null);
    tvTodayView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
