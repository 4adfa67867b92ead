/*
 * Binds each account from a community search into an item_search_personal row with its avatar,
 * nickname, location, sex, constellation, an optional certification badge and a follow button.
 * Taps on the follow button go to the adapter's item-child click listener. The follow button's
 * text, colour and background come from the account's follow state.
 */
package com.rallevo.coach.community.search.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchCommunityBean.DataBean.AccountArrayBean, BaseViewHolder> {


    public SearchUserAdapter(@Nullable List<SearchCommunityBean.DataBean.AccountArrayBean> data) {
        super(R.layout.item_search_personal, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCommunityBean.DataBean.AccountArrayBean item) {
        helper.addOnClickListener(R.id.tv_guanzhu);
        // Rows are reused (a new search rebinds them), so these views are shown first and the
        // checks below hide the ones this account has no value for.
        helper.setGone(R.id.tv_loaction, true).setGone(R.id.tv_sex, true).setGone(R.id.tv_xingzuo, true).setGone(R.id.tv_guanzhu, true);
        // Location, sex and constellation are each hidden when empty, so the row shows only the
        // fields this account has.
        if (TextUtils.isEmpty(item.getLocation())) {
            helper.setGone(R.id.tv_loaction, false);
        }
        if (TextUtils.isEmpty(item.getSex())) {
            helper.setGone(R.id.tv_sex, false);
        }
        if (TextUtils.isEmpty(item.getConstellation())) {
            helper.setGone(R.id.tv_xingzuo, false);
        }

        if (TextUtils.isEmpty(item.getAuthName())) {
            helper.setGone(R.id.iv_renzheng, false);
        } else {
            Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getAuthPicture()).placeholder(R.mipmap.ic_v).into((ImageView) helper.getView(R.id.iv_renzheng));

            helper.setGone(R.id.iv_renzheng, true);
        }

        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getPhoto()).placeholder(R.mipmap.default_icon).into((RoundedImageView) helper.getView(R.id.iv_person));
        // Sex is shown through CommonUtil.formatSex rather than as the raw value.
        helper.setText(R.id.tv_name, item.getNickName()).setText(R.id.tv_loaction, item.getLocation()).setText(R.id.tv_sex, CommonUtil.formatSex(item.getSex()))
                .setText(R.id.tv_xingzuo, item.getConstellation());
        // "-1" hides the follow button. "0" shows 关注 in white on bg_guanzhu, and any other value,
        // null included, shows 已关注 in grey on bg_guanzhu_geren.
        if ("-1".equals(item.getIsFollowd())) {
            helper.setGone(R.id.tv_guanzhu, false);
        } else if ("0".equals(item.getIsFollowd())) {
            helper.setText(R.id.tv_guanzhu, "关注");
            helper.setTextColor(R.id.tv_guanzhu, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.tv_guanzhu, R.drawable.bg_guanzhu);
        } else {
            helper.setText(R.id.tv_guanzhu, "已关注");
            helper.setTextColor(R.id.tv_guanzhu, Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.tv_guanzhu, R.drawable.bg_guanzhu_geren);

        }

    }
}
