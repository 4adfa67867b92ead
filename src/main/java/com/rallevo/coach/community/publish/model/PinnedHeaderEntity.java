package com.rallevo.coach.community.publish.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a list with section headers: a header row (itemType 1) carries only
 * pinnedHeaderName, a data row (itemType 2) carries only data.
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {

    private final T data;
    private final int itemType;
    private final String pinnedHeaderName;

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }
}
