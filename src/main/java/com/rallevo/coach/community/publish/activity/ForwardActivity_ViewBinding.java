/*
 * Binds the views of a ForwardActivity layout into the activity's fields and wires five debounced
 * click handlers, then clears them again in unbind. Every lookup uses a required-view helper, so
 * construction fails if the layout lacks any of the ids, and it must run on the UI thread after
 * the layout is inflated. The one-argument constructor searches from the activity's window decor
 * view. Each clicked view is also kept here so unbind can detach its listener. A second unbind
 * throws because target is already null.
 */
package com.rallevo.coach.community.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class ForwardActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. It is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private ForwardActivity target;

    /**
     * This field and the next four hold the clicked views only so unbind can remove their
     * listeners. rl_zhuanfa is additionally stored in the target as a RelativeLayout.
     */
    private View rlZhuanfaClickView;

    private View tvBackView;

    private View rlLoactionView;

    private View rlChannelSelectView;

    private View tvPublishView;

    @UiThread
    public ForwardActivity_ViewBinding(ForwardActivity activity) {
        // The decor view is the search root, so ids anywhere in the activity's window are found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
        this.target = target;

        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
        // rl_zhuanfa is both a field and a click source. It is looked up once as a plain View and
        // cast to RelativeLayout for the field, and the same instance gets the listener. If the
        // view has another type, castView fails instead of filling the field.
        View viewRlZhuanfaClick = Utils.findRequiredView(source, R.id.rl_zhuanfa, "field 'rl_zhuanfa' and method 'viewClick'");
        target.rl_zhuanfa = Utils.castView(viewRlZhuanfaClick, R.id.rl_zhuanfa, "field 'rl_zhuanfa'", RelativeLayout.class);
        this.rlZhuanfaClickView = viewRlZhuanfaClick;
        // The debouncing listener ignores further clicks until its re-enable step posted to the
        // main thread runs, so a quick double tap does not call the handler twice.
        viewRlZhuanfaClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other four views, this one calls the no-argument viewClick, so the
                // target needs both viewClick overloads.
                target.viewClick();
            }
        });
        target.iv_zhuanfa = Utils.findRequiredViewAsType(source, R.id.iv_zhuanfa, "field 'iv_zhuanfa'", ImageView.class);
        target.tv_zhuangfa_name = Utils.findRequiredViewAsType(source, R.id.tv_zhuangfa_name, "field 'tv_zhuangfa_name'", TextView.class);
        target.tv_zhuangfa_content = Utils.findRequiredViewAsType(source, R.id.tv_zhuangfa_content, "field 'tv_zhuangfa_content'", TextView.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
        target.fl_zhuanfa = Utils.findRequiredViewAsType(source, R.id.fl_zhuanfa, "field 'fl_zhuanfa'", FrameLayout.class);

        // The remaining four views are bound only for clicks, not to fields. All of them call
        // viewClick(View) and pass the clicked view along.
        View viewTvBack = Utils.findRequiredView(source, R.id.tv_back, "method 'viewClick'");
        this.tvBackView = viewTvBack;
        viewTvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        View viewRlLoaction = Utils.findRequiredView(source, R.id.rl_loaction, "method 'viewClick'");
        this.rlLoactionView = viewRlLoaction;
        viewRlLoaction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        View viewRlChannelSelect = Utils.findRequiredView(source, R.id.rl_channel_select, "method 'viewClick'");
        this.rlChannelSelectView = viewRlChannelSelect;
        viewRlChannelSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        View viewTvPublish = Utils.findRequiredView(source, R.id.tv_publish, "method 'viewClick'");
        this.tvPublishView = viewTvPublish;
        viewTvPublish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardActivity target = this.target;
        // Fails fast on a second unbind instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binder stops referencing the activity and any later unbind hits
        // the guard.
        this.target = null;

        target.et_content = null;
        target.tv_address = null;
        target.tv_channel = null;
        target.rl_zhuanfa = null;
        target.iv_zhuanfa = null;
        target.tv_zhuangfa_name = null;
        target.tv_zhuangfa_content = null;
        target.iv_video = null;
        target.fl_zhuanfa = null;

        // Each anonymous listener captured the target. Removing them drops that reference even if
        // the views outlive the activity.
        rlZhuanfaClickView.setOnClickListener(null);
        this.rlZhuanfaClickView = null;

        tvBackView.setOnClickListener(null);
        this.tvBackView = null;
        rlLoactionView.setOnClickListener(null);
        this.rlLoactionView = null;
        rlChannelSelectView.setOnClickListener(null);
        this.rlChannelSelectView = null;
        tvPublishView.setOnClickListener(null);
        this.tvPublishView = null;
    }
}
