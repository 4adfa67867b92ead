/*
 * Draws each report type row with the type's name, and uses the item's select flag to choose the
 * text colour and whether the check icon shows.
 */
package com.rallevo.coach.community.report.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.community.report.model.ReportTypeBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportTypeBean.DataBean, BaseViewHolder> {
    public ReportAdapter(@Nullable List<ReportTypeBean.DataBean> data) {
        super(R.layout.item_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportTypeBean.DataBean item) {
        // Marks ll_item as a clickable child, so row taps reach the OnItemChildClickListener
        // instead of the item click listener.
        helper.addOnClickListener(R.id.ll_item);
        // The select flag is set only by the activity, which then calls notifyDataSetChanged so
        // this method re-runs for every row.
        if (item.isSelect()) {
            helper.setTextColor(R.id.tv_report, Color.parseColor("#4498ff"));
            helper.setGone(R.id.iv_has_select,true);
        } else {
            helper.setTextColor(R.id.tv_report, Color.parseColor("#010101"));
            helper.setGone(R.id.iv_has_select,false);

        }

        // The name is set on each bind, because recycled holders keep the text of the row they
        // showed before.
        helper.setText(R.id.tv_report, item.getName());

    }
}
