/*
 * Binds personal-page post rows into a RecyclerView through BaseQuickAdapter. convert fills one
 * row from a list bean and shows either the author's own media or a forwarded-post block,
 * depending on whether a forward id is present. Media paths are relative and get a fixed server
 * base URL prepended before Glide loads them. A comma-separated picture string becomes a video,
 * one large image, or a grid of up to three rows, and setImageClick ties each grid image to its
 * index in that string. The payload overload refreshes only the like count and the like and
 * collection icons, reading the list kept in the data field.
 */
package com.rallevo.coach.community.personal.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

/**
 * description ：个人主页动态适配器
 */
public class PersonalTrendAdapter extends BaseQuickAdapter<PersonalTrendBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Holds the list reference given to the constructor. The last-row check and the payload bind
     * read items from it directly.
     */
    private List<PersonalTrendBean.DataBean.ListBean> data;

    public PersonalTrendAdapter(@Nullable List<PersonalTrendBean.DataBean.ListBean> data) {
        super(R.layout.item_recommend, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalTrendBean.DataBean.ListBean item) {
        // Rows are kept out of recycling, so the images inflated and the listeners attached during
        // a bind stay with the item they were built for.
        helper.setIsRecyclable(false);
        // These child clicks go to the adapter's child-click listener, which callers set up
        // elsewhere.
        helper.addOnClickListener(R.id.ll_detail);
        helper.addOnClickListener(R.id.iv_zan);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.ll_zhuanfa);
        helper.addOnClickListener(R.id.iv_shoucang);
        helper.setText(R.id.tv_zan, item.getAgreeCount());
        helper.setText(R.id.tv_comment, item.getCommentCount());
        helper.setText(R.id.tv_zhuanfa, item.getForwardCount());

        // The verification badge appears only when the author has a non-empty auth name. Its
        // picture is loaded with a placeholder shown until the image arrives.
        if (TextUtils.isEmpty(item.getAuthName())) {
            helper.setGone(R.id.iv_renzheng, false);
        } else {
            Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getAuthPicture())
                    .placeholder(R.mipmap.ic_v)
                    .into((ImageView) helper.getView(R.id.iv_renzheng));
            helper.setGone(R.id.iv_renzheng, true);
        }
        //定位
        if ("不显示位置".equals(item.getLocation()) ||
                "".equals(item.getLocation())) {
            // The location text is hidden both when it is empty and when it equals the fixed
            // placeholder string; any other value, including null, leaves it visible.
            helper.setGone(R.id.tv_loaction, false);
        } else {
            helper.setGone(R.id.tv_loaction, true);
        }
        //点赞
        if ("0".equals(item.getIsAgree())) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
        } else if (!"".equals(item.getIsAgree())) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
        }
        //收藏
        if ("0".equals(item.getIsCollection())) {
            helper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
        } else if (!"".equals(item.getIsCollection())) {
            helper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
        } else {
            helper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
        }
        //频道
        if (TextUtils.isEmpty(item.getChannelName())) {
            helper.setGone(R.id.ll_channel, false);
        } else {
            helper.setGone(R.id.ll_channel, true);
            CommonUtil.toChannelDetailActivity((LinearLayout) helper.getView(R.id.ll_channel),
                    mContext, item.getChannelId(), "");
        }
        // True when the layout position equals the item count. Under the one-row offset used by
        // the payload bind, that is the last item: with 5 items, the last one sits at position 5
        // and shows the divider.
        if (helper.getLayoutPosition() == data.size()) {
            helper.setGone(R.id.view_line, true);
        } else {
            helper.setGone(R.id.view_line, false);
        }
        //判断text是否为空
        if (TextUtils.isEmpty(item.getDynamicContent())) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
        }
        //头像
        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getUserPhoto())
                .placeholder(R.mipmap.default_icon)//占位图
                .into((ImageView) helper.getView(R.id.iv_user));
        // The post body and the forwarded content both pass through CommonUtil.utf8ToString before
        // they are displayed.
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_date, item.getViewTime())
                .setText(R.id.tv_loaction, item.getLocation())
                .setText(R.id.tv_content, CommonUtil.utf8ToString(item.getDynamicContent()))
                .setText(R.id.tv_channel_name, item.getChannelName());

        final TextView tvTag = (TextView) helper.getView(R.id.tv_content);
        final TextView tvAlltext = (TextView) helper.getView(R.id.tvAlltext);

        // getLayout is only available after the TextView has been laid out, so the check is posted
        // to run after that. If the layout is still null, the "all text" label keeps its current
        // visibility.
        tvTag.post(new Runnable() {
            @Override
            public void run() {
                Layout textlayout = tvTag.getLayout();
                if (textlayout != null) {
                    // An ellipsis on the last visible line means the body was cut off, so the
                    // label that expands it is shown.
                    if (textlayout.getEllipsisCount(textlayout.getLineCount() - 1) > 0) {
                        tvAlltext.setVisibility(View.VISIBLE);
                    } else {
                        tvAlltext.setVisibility(View.GONE);
                    }
                }
            }
        });
        //没有转发时显示自己的图片或视频，否则显示转发布局
        if (TextUtils.isEmpty(item.getForwardId())) {
            final String imageUrl = item.getPictureAddr();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Picture paths are split on commas. For example, "a.jpg,b.jpg" gives two entries
                // and goes to the grid branch, not the single-picture one.
                final String[] urls = imageUrl.split(",");
                if (urls.length == 1) {
                    // A single video hides every picture container, loads the first frame as a
                    // preview, and hands the container, the size and the full video URL to the
                    // shared video helper.
                    if (CommonUtil.isVideo(urls[0])) {
                        helper.setGone(R.id.ll_one_picture, false);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        //视频
                        FrameLayout fl_noFull = (FrameLayout) helper.getView(R.id.ll_video);
                        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getFirstFrameChartUrl())
                                .into((ImageView) helper.getView(R.id.iv_video));
                        CommonUtil.toLookVideoActivity(mContext, fl_noFull, item.getWidth(),
                                item.getHeight(), "http://203.0.113.75:9001/" + urls[0],
                                item.getFirstFrameChartUrl());
                    } else {
                        helper.setGone(R.id.ll_video, false);
                        helper.setGone(R.id.ll_one_picture, true);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        //大图显示
                        ImageView view = (ImageView) helper.getView(R.id.iv_one_picture);
                        Glide.with(mContext).load("http://203.0.113.75:9001/" + urls[0]).into(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The image viewer opens at index 0 and receives the whole
                                // comma-separated string, not the prefixed URL.
                                CommonUtil.lookImageDetail(mContext, 0, imageUrl);
                            }
                        });
                    }
                } else {
                    LinearLayout ll_image1 = helper.getView(R.id.ll_image1);
                    LinearLayout ll_image2 = helper.getView(R.id.ll_image2);
                    LinearLayout ll_image3 = helper.getView(R.id.ll_image3);
                    // All three rows are cleared before new image views are inflated. Without
                    // this, binding the same holder again would append a second set of images.
                    ll_image1.removeAllViews();
                    ll_image2.removeAllViews();
                    ll_image3.removeAllViews();
                    helper.setGone(R.id.ll_video, false);
                    helper.setGone(R.id.ll_one_picture, false);
                    if (urls.length < 4) {
                        //2-3张
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        // Two or three pictures all go into the first row, and each index i is
                        // passed along so a click opens the viewer at that picture.
                        for (int i = 0; i < urls.length; i++) {
                            View new_view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = new_view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + urls[i]).into(iv_item_image);
                            ll_image1.addView(new_view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    } else if (urls.length < 7) {
                        //4-6张
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, false);
                        // The first three pictures fill row one and the rest fill row two. With 5
                        // pictures, indices 0–2 go in row one, 3–4 go in row two, and row three
                        // stays hidden.
                        for (int i = 0; i < 3; i++) {
                            View new_view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = new_view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + urls[i]).into(iv_item_image);
                            ll_image1.addView(new_view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 3; i < urls.length; i++) {
                            View new_view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = new_view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + urls[i]).into(iv_item_image);
                            ll_image2.addView(new_view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    } else if (urls.length < 10) {
                        //7-9张
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, true);
                        // With 7 to 9 pictures, indices 0–2, 3–5 and 6 onward fill rows one, two
                        // and three. With 8 pictures, row three holds indices 6 and 7.
                        for (int i = 0; i < 3; i++) {
                            View new_view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = new_view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + urls[i]).into(iv_item_image);
                            ll_image1.addView(new_view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 3; i < 6; i++) {
                            View new_view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = new_view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + urls[i]).into(iv_item_image);
                            ll_image2.addView(new_view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 6; i < urls.length; i++) {
                            View new_view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = new_view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + urls[i]).into(iv_item_image);
                            ll_image3.addView(new_view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    }
                }
            }
        } else {
            // If the forwarded post has no picture address, the media frame is hidden; the name
            // and content are still shown below.
            if (TextUtils.isEmpty(item.getForwardPicAddr())) {
                helper.setGone(R.id.fl_zhuanfa, false);
            } else {
                helper.setGone(R.id.fl_zhuanfa, true);
                if (CommonUtil.isVideo(item.getForwardPicAddr())) {
                    // A forwarded video shows the play overlay. Tapping the forwarded block then
                    // opens the forwarded post's detail using its id and the forwarding user's id.
                    helper.setGone(R.id.iv__zhuanfa_play, true);
                    RelativeLayout rl_zhuanfa = helper.getView(R.id.rl_zhuanfa);
                    rl_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.forwardDetail(mContext, item.getForwardId(),
                                    item.getForwardUserId());
                        }
                    });

                } else {
                    helper.setGone(R.id.iv__zhuanfa_play, false);
                }
                helper.setGone(R.id.iv_zhuanfa, true);
                Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getForwardPicAddr())
                        .into((ImageView) helper.getView(R.id.iv_zhuanfa));
            }
            // The forwarded block is made visible in both cases of the picture check.
            helper.setGone(R.id.rl_zhuanfa, true);
            helper.setText(R.id.tv_zhuangfa_name, item.getForwardNickName())
                    .setText(R.id.tv_zhuangfa_content, CommonUtil.utf8ToString(item.getForwardContent()));
            Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getForwardPicAddr())
                    .into((ImageView) helper.getView(R.id.iv_zhuanfa));
        }
    }

    /**
     * The view id is replaced with the picture's index, and the click handler reads it back with
     * getId. So the viewer opens at the tapped picture within the full comma-separated string.
     */
    private void setImageClick(ImageView iv_item_image, final int i, final String imageUrl) {
        iv_item_image.setId(i);
        iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.lookImageDetail(mContext,
                        iv_item_image.getId(), imageUrl);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base adapter's payload bind runs first. When the payload list is empty, the
        // two-argument bind also runs and redraws the whole row.
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind. Any payload refreshes the like count and the
        // like and collection icons and leaves the rest of the row untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Adapter positions are offset by one from list indices, so position 1 reads data
            // index 0. The like and collection icons use the same "0"/empty rule as convert.
            holder.setText(R.id.tv_zan, data.get(position - 1).getAgreeCount());
            //更新点赞图标
            if ("0".equals(data.get(position - 1).getIsAgree())) {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            } else if (!"".equals(data.get(position - 1).getIsAgree())) {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
            } else {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            }
            //更新收藏图标
            if ("0".equals(data.get(position - 1).getIsCollection())) {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            } else if (!"".equals(data.get(position - 1).getIsCollection())) {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
            } else {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            }
        }
    }
}
