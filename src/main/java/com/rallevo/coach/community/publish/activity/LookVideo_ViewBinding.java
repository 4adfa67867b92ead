/*
 * Binds LookVideo's four view fields and two debounced click handlers from a source view, and
 * undoes them in unbind. Views are required, so construction fails if the layout lacks any of the
 * ids. The one-argument constructor searches the activity's decor view. The two clicked views are
 * kept here only so unbind can remove their listeners, and a second unbind throws because target
 * is already null.
 */
package com.rallevo.coach.community.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class LookVideo_ViewBinding implements Unbinder {

    private LookVideo target;

    private View llBackView;

    private View flVideoView;

    @UiThread
    public LookVideo_ViewBinding(LookVideo activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LookVideo_ViewBinding(final LookVideo target, View source) {
        this.target = target;

        target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", VideoView.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", LinearLayout.class);
        target.iv_fisrt_image = Utils.findRequiredViewAsType(source, R.id.iv_fisrt_image, "field 'iv_fisrt_image'", ImageView.class);

        // ll_back calls videClick with no argument. fl_video passes the clicked view to viewClick,
        // which switches on its id.
        View viewLlBack = Utils.findRequiredView(source, R.id.ll_back, "method 'videClick'");
        this.llBackView = viewLlBack;
        viewLlBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.videClick();
            }
        });
        View viewFlVideo = Utils.findRequiredView(source, R.id.fl_video, "method 'viewClick'");
        this.flVideoView = viewFlVideo;
        viewFlVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LookVideo target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_play = null;
        target.iv_play = null;
        target.mLinearVideo = null;
        target.iv_fisrt_image = null;

        // Detaching the listeners drops their captured reference to the activity.
        llBackView.setOnClickListener(null);
        this.llBackView = null;
        flVideoView.setOnClickListener(null);
        this.flVideoView = null;
    }
}
