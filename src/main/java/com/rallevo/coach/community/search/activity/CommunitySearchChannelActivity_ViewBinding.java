/*
 * Binds the search-channel screen's views to fields of CommunitySearchChannelActivity and routes
 * taps on tv_search and ll_back to its onClick. The one-argument constructor uses the window's
 * decor view as the lookup root, and the two-argument constructor does the lookups; each lookup is
 * required and fails if the view is absent. The two clickable views are kept in fields so that
 * unbind can detach their listeners. Call unbind once: a second call throws because target is
 * already null.
 */
package com.rallevo.coach.community.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevo.coach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunitySearchChannelActivity_ViewBinding implements Unbinder {

	private CommunitySearchChannelActivity target;

	/**
	 * Holds the tv_search view only so that unbind can remove the click listener set on it;
	 * view2131296635 does the same for ll_back.
	 */
	private View view2131296981;
	private View view2131296635;

	@UiThread
	public CommunitySearchChannelActivity_ViewBinding(CommunitySearchChannelActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CommunitySearchChannelActivity_ViewBinding(final CommunitySearchChannelActivity target, View source) {
		this.target = target;

		View view;
		target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
		target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
		target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
		view2131296981 = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks before it forwards to the
		// activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.rl_search_channel = Utils.findRequiredViewAsType(source, R.id.rl_search_channel, "field 'rl_search_channel'", RecyclerView.class);
		// ll_back has no field in the activity, so it is looked up only to attach the click
		// handler, and the error text names just the method.
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
		view2131296635 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CommunitySearchChannelActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the field resets makes any later unbind fail at the null check
		// above.
		this.target = null;

		target.smart_refresh = null;
		target.et_search = null;
		target.tv_search = null;
		target.rl_search_channel = null;

		// Removing the listeners drops the anonymous classes that capture the activity, so the
		// views no longer refer to it.
		view2131296981.setOnClickListener(null);
		view2131296981 = null;
		view2131296635.setOnClickListener(null);
		view2131296635 = null;
	}
}
