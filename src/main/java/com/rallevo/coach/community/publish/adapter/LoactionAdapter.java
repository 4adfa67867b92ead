/*
 * Draws the rows of a location picker. Each row shows a check mark on the selected entry, the
 * place name, and the address under it when there is one.
 */
package com.rallevo.coach.community.publish.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.community.publish.model.LoactionSelectBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

public class LoactionAdapter extends BaseQuickAdapter<LoactionSelectBean, BaseViewHolder> {
    public LoactionAdapter(@Nullable List<LoactionSelectBean> data) {
        super(R.layout.item_loaction, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoactionSelectBean item) {
        // The check mark is visible only for the entry whose isSelect is true.
        if (item.isSelect()) {
            helper.setGone(R.id.iv_has_select, true);
        } else {
            helper.setGone(R.id.iv_has_select, false);
        }
        // The entry named "不显示位置" is drawn in blue (#4498ff), and every other name in near-black
        // (#010101).
        if("不显示位置".equals(item.getName())){
            helper.setTextColor(R.id.tv_address1, Color.parseColor("#4498ff"));
        }else{
            helper.setTextColor(R.id.tv_address1, Color.parseColor("#010101"));
        }
        // An empty or null address hides the second line. The name line then gets 15dp top padding
        // instead of 7dp, converted to pixels by CommonUtil.dip2px.
        if (TextUtils.isEmpty(item.getAddress())) {
            helper.setGone(R.id.tv_address2, false);
            ((TextView)helper.getView(R.id.tv_address1)).setPadding(0, CommonUtil.dip2px(mContext,15),0,0);
        } else {
            helper.setGone(R.id.tv_address2, true);
            ((TextView)helper.getView(R.id.tv_address1)).setPadding(0,CommonUtil.dip2px(mContext,7),0,0);
        }
        // Both texts are set even when the address line is hidden, so a recycled row never keeps a
        // stale address.
        helper.setText(R.id.tv_address1, item.getName()).setText(R.id.tv_address2, item.getAddress());
    }
}
