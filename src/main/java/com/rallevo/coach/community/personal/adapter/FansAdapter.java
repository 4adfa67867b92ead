/*
 * convert binds each row: it registers the follow button as a child click, hides empty location,
 * sex and constellation labels, loads the verification badge and the avatar through Glide with
 * placeholders, and lets setAttention style the button. The constructor keeps its own reference to
 * the list it was given, and the payload path of onBindViewHolder reads items from that reference.
 * Changes to the list must therefore be made on that same list object for a partial refresh to see
 * them.
 */
package com.rallevo.coach.community.personal.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

/**
 * Rows of the fans / followed list: one user per item_search_personal row with avatar, profile
 * fields and the follow button (a child click).
 */
public class FansAdapter extends BaseQuickAdapter<FansBean.DataBean, BaseViewHolder> {
    private List<FansBean.DataBean> data;

    public FansAdapter(@Nullable List<FansBean.DataBean> data) {
        super(R.layout.item_search_personal, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.DataBean item) {
        helper.addOnClickListener(R.id.tv_guanzhu);
        // setGone(id, true) shows a view and false hides it, so each label appears only when its
        // value is non-empty.
        helper.setGone(R.id.tv_loaction, !TextUtils.isEmpty(item.getLocation()));
        helper.setGone(R.id.tv_sex, !TextUtils.isEmpty(item.getSex()));
        helper.setGone(R.id.tv_xingzuo, !TextUtils.isEmpty(item.getConstellation()));

        // The badge shows only when authName is non-empty; authPicture is appended to the image
        // host, and ic_v stands in while the image loads.
        if (TextUtils.isEmpty(item.getAuthName())) {
            helper.setGone(R.id.iv_renzheng, false);
        } else {
            Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getAuthPicture()).placeholder(R.mipmap.ic_v).into((ImageView) helper.getView(R.id.iv_renzheng));
            helper.setGone(R.id.iv_renzheng, true);
        }

        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getPhoto()).placeholder(R.mipmap.default_icon).into((RoundedImageView) helper.getView(R.id.iv_person));
        // CommonUtil.formatSex turns the sex code into display text; name, location and
        // constellation are shown as they arrive.
        helper.setText(R.id.tv_name, item.getNickName()).setText(R.id.tv_loaction, item.getLocation()).setText(R.id.tv_sex, CommonUtil.formatSex(item.getSex()))
                .setText(R.id.tv_xingzuo, item.getConstellation());
        setAttention(helper, item);
    }

    private void setAttention(BaseViewHolder helper, FansBean.DataBean item) {
        // "-1" is the viewer's own row: no follow button (as in SearchUserAdapter).
        helper.setGone(R.id.tv_guanzhu, !"-1".equals(item.getIsAttention()));
        // Only the exact text "0" gives the white follow style; any other value, null included,
        // gets the grey followed style.
        if ("0".equals(item.getIsAttention())) {
            helper.setText(R.id.tv_guanzhu, "关注");
            helper.setTextColor(R.id.tv_guanzhu, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.tv_guanzhu, R.drawable.bg_guanzhu);
        } else {
            helper.setText(R.id.tv_guanzhu, "已关注");
            helper.setTextColor(R.id.tv_guanzhu, Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.tv_guanzhu, R.drawable.bg_guanzhu_geren);
        }
    }

    /**
     * 为了局部刷新: a follow toggle (notifyItemChanged with a payload) redraws only the button.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            setAttention(holder, data.get(position));
        }
    }
}
