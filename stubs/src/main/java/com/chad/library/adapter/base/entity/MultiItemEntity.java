package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not the real library): a row that
 * names its view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
