/*
 * Connects PersonalProfileAc's annotated fields and click method to its layout views and later
 * releases them. The single-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each id in the given source view and assigns it, cast to the
 * field's type. It also routes taps on jiaolianjianjie to onViewClicked. unbind clears the fields
 * and that listener, and a second unbind throws.
 */
package com.rallevo.coach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class PersonalProfileAc_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity. It is set to null on unbind, which makes a repeated
   * unbind detectable.
   */
  private PersonalProfileAc target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View jiaolianjianjieView;

  @UiThread
  public PersonalProfileAc_ViewBinding(PersonalProfileAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalProfileAc_ViewBinding(final PersonalProfileAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // source or has another view type, so the layout must contain every bound id.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.myContentUserHead = Utils.findRequiredViewAsType(source, R.id.my_content_user_head, "field 'myContentUserHead'", ImageView.class);
    target.jiaolianhao = Utils.findRequiredViewAsType(source, R.id.jiaolianhao, "field 'jiaolianhao'", TextView.class);
    target.nameandchepai = Utils.findRequiredViewAsType(source, R.id.nameandchepai, "field 'nameandchepai'", TextView.class);
    target.textViewContent = Utils.findRequiredViewAsType(source, R.id.text_view_content, "field 'textViewContent'", EditText.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", LinearLayout.class);
    target.ratbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'ratbar'", RatingBar.class);
    target.iv_jinpai = Utils.findRequiredViewAsType(source, R.id.iv_jinpai, "field 'iv_jinpai'", ImageView.class);
    target.iv_shijia = Utils.findRequiredViewAsType(source, R.id.iv_shijia, "field 'iv_shijia'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    // Only this view gets a listener here; send and ll_back get theirs by hand in the activity.
    view = Utils.findRequiredView(source, R.id.jiaolianjianjie, "method 'onViewClicked'");
    jiaolianjianjieView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so onViewClicked is not run twice for a double tap.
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
    PersonalProfileAc target = this.target;
    // Guards against unbinding twice; target is cleared on the following line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_back = null;
    target.myContentUserHead = null;
    target.jiaolianhao = null;
    target.nameandchepai = null;
    target.textViewContent = null;
    target.tv_car = null;
    target.send = null;
    target.drawerlayout = null;
    target.ratbar = null;
    target.iv_jinpai = null;
    target.iv_shijia = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;

    // Removes the listener so the anonymous instance no longer holds the activity through the
    // view.
    jiaolianjianjieView.setOnClickListener(null);
    jiaolianjianjieView = null;
  }
}
