/*
 * Shows comments in a RecyclerView through BaseQuickAdapter with the item_pinglun layout. convert
 * fills each row with avatar, name, time, content and like count. It shows the verified badge only
 * when an auth name exists, shows delete only on the current user's own comments, and picks the
 * like icon. The payload overload lets a caller refresh just one row's like count and icon without
 * a full rebind. Taps on the like icon, delete, avatar area and name are reported as child clicks
 * through BaseQuickAdapter.
 */
package com.rallevo.coach.community.trend.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.community.trend.model.TrendDetailBean;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;

import java.util.List;

/**
 * 评论适配器
 */

public class PingLunAdapter extends BaseQuickAdapter<TrendDetailBean.DataBean.CommentListBean, BaseViewHolder> {

    /**
     * This is the same list given to super; the payload path reads from it directly by position.
     */
    private List<TrendDetailBean.DataBean.CommentListBean> data;

    public PingLunAdapter(@Nullable List<TrendDetailBean.DataBean.CommentListBean> data) {
        super(R.layout.item_pinglun, data);
        this.data = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, TrendDetailBean.DataBean.CommentListBean bean) {

        // Image paths from the bean are appended to a fixed server prefix, and the placeholder
        // shows while the image loads.
        Glide.with(mContext).load("http://203.0.113.10:9001/" + bean.getUserPhoto()).placeholder(R.mipmap.default_icon).into((ImageView) helper.getView(R.id.iv_user));
        helper.setText(R.id.tv_name, bean.getNickName())
                .setText(R.id.tv_date, bean.getViewTime()).setText(R.id.tv_content, CommonUtil.utf8ToString(bean.getCommentContent())).setText(R.id.tv_zan, bean.getAgreeCount());
        // setGone(id, true) makes a view visible and false makes it gone; an empty or null auth
        // name hides the badge.
        if (TextUtils.isEmpty(bean.getAuthName())) {
            helper.setGone(R.id.iv_renzheng, false);
        } else {
            Glide.with(mContext).load("http://203.0.113.10:9001/" + bean.getAuthPicture()).placeholder(R.mipmap.ic_v).into((ImageView) helper.getView(R.id.iv_renzheng));
            helper.setGone(R.id.iv_renzheng, true);
        }

        // The stored id defaults to the empty string, so equals is never called on null; a comment
        // with a null user id gets no delete button.
        String userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        if (userId.equals(bean.getUserId())) {
            helper.setGone(R.id.tv_delete, true);
        } else {
            helper.setGone(R.id.tv_delete, false);


        }
        //有没有点过赞
        if ("0".equals(bean.getIsAgree())) {
            // Only the exact string "0" counts as not liked; any other value, null included, shows
            // the liked icon.
            helper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
        }
        // These ids reach the adapter's item-child click listener, which decides what each tap
        // does.
        helper.addOnClickListener(R.id.iv_zan);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.fl_user);
        helper.addOnClickListener(R.id.tv_name);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Empty payloads mean a full rebind. Any payload refreshes the like count and icon.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The list index is the adapter position minus one, e.g. position 3 reads data.get(2),
            // so the caller must notify with that offset position.
            holder.setText(R.id.tv_zan, data.get(position - 1).getAgreeCount());
            //有没有点过赞
            if ("0".equals(data.get(position - 1).getIsAgree())) {
                // Same icon rule as convert, so a partial refresh matches a full rebind.
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            } else {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
            }
        }
    }
}
