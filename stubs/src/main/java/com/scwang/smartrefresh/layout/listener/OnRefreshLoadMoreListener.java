package com.scwang.smartrefresh.layout.listener;

/** Stand-in for SmartRefreshLayout's combined refresh and load-more listener (not the real library). */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
