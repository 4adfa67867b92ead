package com.rallevo.coach.community.publish.model;

/**
 * One row of the channel picker's sectioned list, as com.rallevo.coach.bean.PinnedHeaderEntity:
 * a header row (itemType 1) carries only pinnedHeaderName, a data row (itemType 2) only data.
 */
public class PinnedHeaderEntity<T> extends com.rallevo.coach.bean.PinnedHeaderEntity<T> {

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        super(data, itemType, pinnedHeaderName);
    }
}
