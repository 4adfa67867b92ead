/*
 * Connects an ImageLookActivity to its layout. The two-argument constructor finds the pager and
 * two text views by id, stores them in the activity's fields, and attaches click handlers to the
 * back, menu and down views. unbind clears those fields and handlers, and it may run only once per
 * binding.
 */
package com.rallevo.coach.community.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

/**
 * 图片查看界面
 */
public class ImageLookActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks this binding as already cleared.
     */
    private ImageLookActivity target;
    private View view2131296343;
    private View view2131296346;
    private View view2131296345;

    @UiThread
    public ImageLookActivity_ViewBinding(ImageLookActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageLookActivity_ViewBinding(final ImageLookActivity target, View source) {
        this.target = target;

        View view;
        target.activityIamgeVp = Utils.findRequiredViewAsType(source, R.id.activity_iamge_vp, "field 'activityIamgeVp'", ViewPager.class);
        target.fragmentImageTv1 = Utils.findRequiredViewAsType(source, R.id.fragment_image_tv1, "field 'fragmentImageTv1'", TextView.class);
        target.fragmentImageTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_image_tv2, "field 'fragmentImageTv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_iamge_back, "method 'onClick'");
        view2131296343 = view;
        // Each DebouncingOnClickListener ignores a click that arrives while an earlier click is
        // still pending, so one tap calls the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The menu and down views both call onViewClicked(v), and the passed view is how the
        // activity tells them apart.
        view = Utils.findRequiredView(source, R.id.activity_image_menu, "method 'onViewClicked'");
        view2131296346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_image_down, "method 'onViewClicked'");
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageLookActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityIamgeVp = null;
        target.fragmentImageTv1 = null;
        target.fragmentImageTv2 = null;

        // Clearing the listeners drops the anonymous classes' references to the activity.
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
    }
}
