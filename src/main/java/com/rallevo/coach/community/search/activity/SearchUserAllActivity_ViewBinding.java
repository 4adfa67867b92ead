/*
 * Looks up the required RecyclerView rl_all_user, from the decor view or from a given root, and
 * assigns it to the activity's field. unbind clears that field and throws if it is called a second
 * time.
 */
package com.rallevo.coach.community.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevo.coach.R;

public class SearchUserAllActivity_ViewBinding implements Unbinder {

	private SearchUserAllActivity target;

	@UiThread
	public SearchUserAllActivity_ViewBinding(SearchUserAllActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SearchUserAllActivity_ViewBinding(SearchUserAllActivity target, View source) {
		this.target = target;

		target.rl_all_user = Utils.findRequiredViewAsType(source, R.id.rl_all_user, "field 'rl_all_user'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchUserAllActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first makes a repeated unbind hit the exception above.
		this.target = null;

		target.rl_all_user = null;

	}
}
