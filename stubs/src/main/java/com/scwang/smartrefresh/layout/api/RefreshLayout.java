package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (not the real library): what the
 * refresh / load-more callbacks receive.
 */
public interface RefreshLayout {

    /** The layout itself, e.g. for postDelayed. */
    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** 1.0.x spelling of {@link #finishLoadMore()}. */
    RefreshLayout finishLoadmore();
}
