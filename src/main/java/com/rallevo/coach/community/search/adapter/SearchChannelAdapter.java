package com.rallevo.coach.community.search.adapter;

import android.support.annotation.Nullable;

import com.rallevo.coach.community.search.model.SearchCommunityBean;

import java.util.List;

/**
 * Post rows of a search inside one channel. The rows are the search results' post rows
 * (item_recommend, no header, so adapter positions are data indices), bound as in
 * SearchTypeTrendAdapter.
 */
public class SearchChannelAdapter extends SearchTypeTrendAdapter {

    public SearchChannelAdapter(@Nullable List<SearchCommunityBean.DataBean.DynamicArryBean> data) {
        super(data);
    }
}
