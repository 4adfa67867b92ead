/*
 * Binds each channel list row: it loads the channel icon from a fixed server prefix plus the
 * item's icon path, fills name, introduction and count, and styles the join button by the item's
 * join flag. A full bind goes through convert. A bind with a non-empty payload, as sent by
 * notifyItemChanged with a payload, only restyles the join button from the held list at that
 * position.
 */
package com.rallevo.coach.community.channel.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.community.channel.model.ChannelBean.DataBean.ListBean;

import java.util.List;

/**
 * 频道列表适配器
 */

public class ChannelAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    /**
     * The same list handed to the base adapter; the payload bind reads the join flag from it by
     * position, so item changes must be made in this list before notifying.
     */
    private List<ListBean> data;

    public ChannelAdapter(@Nullable List<ListBean> data, int type) {
        super(R.layout.item_channel, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holper, ListBean item) {
        // Registers the join button with the base adapter's child-click mechanism, so the host
        // screen handles join taps.
        holper.addOnClickListener(R.id.tv_is_add);
        Glide.with(mContext).load("http://203.0.113.10:9001/" + item.getIcon()).into((ImageView) holper.getView(R.id.iv_sub));
        holper
                .setText(R.id.tv_sub, item.getChannelName())
                .setText(R.id.tv_detail, item.getIntroduce())
                .setText(R.id.tv_add_count, item.getChannelCount());
        holper.setGone(R.id.tv_is_add, true);
        // Only the exact value "0" counts as not joined; any other value, null and empty included,
        // gets the grey joined style.
        if (!"0".equals(item.getIsJoin())) {
            holper.setTextColor(R.id.tv_is_add, Color.parseColor("#666666"));
            holper.setText(R.id.tv_is_add, "已加入");
            holper.setBackgroundRes(R.id.tv_is_add, R.drawable.bg_guanzhu_geren);
        } else {
            holper.setTextColor(R.id.tv_is_add, Color.parseColor("#ffffff"));
            holper.setText(R.id.tv_is_add, "加入");
            holper.setBackgroundRes(R.id.tv_is_add, R.drawable.bg_join_no);
        }
    }

    //notifyItemChanged
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holper, int positions, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holper, positions, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holper, positions);
        } else {
            // Restyles only the join button; icon and texts keep what the last full bind set.
            holper.setGone(R.id.tv_is_add, true);
            if (!"0".equals(data.get(positions).getIsJoin())) {
                holper.setTextColor(R.id.tv_is_add, Color.parseColor("#666666"));
                holper.setText(R.id.tv_is_add, "已加入");
                holper.setBackgroundRes(R.id.tv_is_add, R.drawable.bg_guanzhu_geren);
            } else {
                holper.setTextColor(R.id.tv_is_add, Color.parseColor("#ffffff"));
                holper.setText(R.id.tv_is_add, "加入");
                holper.setBackgroundRes(R.id.tv_is_add, R.drawable.bg_join_no);
            }
        }
    }

}
