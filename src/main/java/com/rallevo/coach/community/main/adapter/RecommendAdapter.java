package com.rallevo.coach.community.main.adapter;

import android.support.annotation.Nullable;

import com.rallevo.coach.community.main.model.RecommendTrendBean;

import java.util.List;

/**
 * The recommended feed's post cards, bound as the followed feed's. The list has a header view
 * (channels, search), so adapter position n shows data.get(n - 1).
 */
public class RecommendAdapter extends AttentionAdapter<RecommendTrendBean.DataBean.ListBean> {
    public RecommendAdapter(@Nullable List<RecommendTrendBean.DataBean.ListBean> data) {
        super(data);
    }
}
