package com.rallevo.coach.community.personal.adapter;

import android.support.annotation.Nullable;

import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.search.adapter.SearchTypeTrendAdapter;

import java.util.List;

/**
 * Rows of "我的收藏": one collected post each, bound as a search result row. The list has no
 * header, so adapter positions are data indices.
 */
public class MyCollectionAdapter extends SearchTypeTrendAdapter<MyCollectionBean.DataBean.ListBean> {
    public MyCollectionAdapter(@Nullable List<MyCollectionBean.DataBean.ListBean> data) {
        super(data);
    }
}
