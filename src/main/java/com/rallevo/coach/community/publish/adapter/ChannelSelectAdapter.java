/*
 * Draws the channel picker's rows, with one layout per view type registered in addItemTypes. A
 * header row shows its section title. A data row loads the channel icon with Glide from a fixed
 * server base plus the icon path, and it shows the channel name.
 */
package com.rallevo.coach.community.publish.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.publish.model.PinnedHeaderEntity;

import java.util.List;

public class ChannelSelectAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<ChannelBean.DataBean.ListBean>> {

    public ChannelSelectAdapter(List<PinnedHeaderEntity<ChannelBean.DataBean.ListBean>> data) {
        super(data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ChannelBean.DataBean.ListBean> headerEntity) {
        // Registered on every row regardless of type; the activity's child-click handler is what
        // skips header rows.
        helper.addOnClickListener(R.id.tv_detail);
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                helper.setText(R.id.tv_head_title, headerEntity.getPinnedHeaderName());
                break;
            case TYPE_DATA:
                // getData() is non-null only on data rows, which is why it is read only in this
                // branch.
                Glide.with(mContext).load("http://203.0.113.1:9001/" + headerEntity.getData().getIcon()).into(((RoundedImageView) helper.getView(R.id.iv_channel)));
                helper.setText(R.id.tv_channel_name, headerEntity.getData().getChannelName());
                break;
        }
    }

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.item_channel_head);
        addItemType(TYPE_DATA, R.layout.item_channel_select);
    }
}
