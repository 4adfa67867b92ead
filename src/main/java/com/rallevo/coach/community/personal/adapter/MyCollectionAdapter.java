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
import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

/**
 * Rows of "我的收藏": one collected post each, as an item_recommend row. The list has no header, so
 * adapter positions are data indices.
 */
public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectionBean.DataBean.ListBean, BaseViewHolder> {
    private List<MyCollectionBean.DataBean.ListBean> data;

    public MyCollectionAdapter(@Nullable List<MyCollectionBean.DataBean.ListBean> data) {
        super(R.layout.item_recommend, data);
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyCollectionBean.DataBean.ListBean item) {
        helper.setIsRecyclable(false);
        helper.addOnClickListener(R.id.iv_user);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.ll_detail);
        helper.addOnClickListener(R.id.iv_zan);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.ll_zhuanfa);
        helper.addOnClickListener(R.id.iv_shoucang);
        helper.setText(R.id.tv_zan, item.getAgreeCount());
        helper.setText(R.id.tv_comment, item.getCommentCount());
        helper.setText(R.id.tv_zhuanfa, item.getForwardCount());

        if (TextUtils.isEmpty(item.getAuthName())) {
            helper.setGone(R.id.iv_renzheng, false);
        } else {
            Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getAuthPicture()).placeholder(R.mipmap.ic_v).into((ImageView) helper.getView(R.id.iv_renzheng));

            helper.setGone(R.id.iv_renzheng, true);
        }


        if ("不显示位置".equals(item.getLocation()) || "".equals(item.getLocation())) {

            helper.setGone(R.id.tv_loaction, false);
        } else {
            helper.setGone(R.id.tv_loaction, true);

        }

        if ("0".equals(item.getIsAgree())) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
        }
        if ("0".equals(item.getIsCollection())) {
            helper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
        } else {
            helper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
        }

        if (TextUtils.isEmpty(item.getChannelName())) {
            helper.setGone(R.id.ll_channel, false);

        } else {
            helper.setGone(R.id.ll_channel, true);
            CommonUtil.toChannelDetailActivity((LinearLayout) helper.getView(R.id.ll_channel), mContext, item.getChannelId(), "");

        }


        if (helper.getLayoutPosition() == data.size() - 1) {
            helper.setGone(R.id.view_line, true);
        } else {
            helper.setGone(R.id.view_line, false);
        }


        if (TextUtils.isEmpty(item.getDynamicContent())) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
        }

        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getUserPhoto()).placeholder(R.mipmap.default_icon).into((ImageView) helper.getView(R.id.iv_user));


        helper.setText(R.id.tv_name, item.getNickName()).setText(R.id.tv_date, item.getViewTime())
                .setText(R.id.tv_loaction, item.getLocation()).setText(R.id.tv_content, CommonUtil.utf8ToString(item.getDynamicContent()))
                .setText(R.id.tv_channel_name, item.getChannelName());

        final TextView tvTag = (TextView) helper.getView(R.id.tv_content);
        final TextView tvAlltext = helper.getView(R.id.tvAlltext);
        tvTag.post(new Runnable() {
            @Override
            public void run() {
                //包含了ellipsize信息
                Layout layout = tvTag.getLayout();
                if (layout != null) {
                    if (layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                        tvAlltext.setVisibility(View.VISIBLE);
                    } else {
                        tvAlltext.setVisibility(View.GONE);
                    }
                }
            }
        });

        if (TextUtils.isEmpty(item.getForwardId())) {
            final String imageUrl = item.getPictureAddr();
            if (!TextUtils.isEmpty(imageUrl)) {
                String[] ss = imageUrl.split(",");
                if (ss.length == 1) {
                    if (CommonUtil.isVideo(ss[0])) {
                        helper.setGone(R.id.ll_one_picture, false);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        helper.setGone(R.id.ll_video, true);
                        FrameLayout llVideo = helper.getView(R.id.ll_video);
                        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getFirstFrameChartUrl()).into((ImageView) helper.getView(R.id.iv_video));
                        CommonUtil.toLookVideoActivity(mContext, llVideo, item.getWidth(), item.getHeight(), "http://203.0.113.75:9001/" + ss[0], item.getFirstFrameChartUrl());
                    } else {
                        helper.setGone(R.id.ll_video, false);
                        helper.setGone(R.id.ll_one_picture, true);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        ImageView iv_one_picture = (ImageView) helper.getView(R.id.iv_one_picture);
                        Glide.with(mContext).load("http://203.0.113.75:9001/" + ss[0]).into(iv_one_picture);
                        iv_one_picture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtil.lookImageDetail(mContext, 0, imageUrl);
                            }
                        });
                    }
                } else {

                    LinearLayout llImage1 = helper.getView(R.id.ll_image1);
                    LinearLayout llImage2 = helper.getView(R.id.ll_image2);
                    LinearLayout llImage3 = helper.getView(R.id.ll_image3);
                    llImage1.removeAllViews();
                    llImage2.removeAllViews();
                    llImage3.removeAllViews();
                    helper.setGone(R.id.ll_video, false);
                    helper.setGone(R.id.ll_one_picture, false);
                    if (ss.length < 4) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        for (int i = 0; i < ss.length; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + ss[i]).into(iv_item_image);
                            llImage1.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    } else if (ss.length < 7) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, false);
                        for (int i = 0; i < 3; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + ss[i]).into(iv_item_image);
                            llImage1.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 3; i < ss.length; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + ss[i]).into(iv_item_image);
                            llImage2.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    } else if (ss.length < 10) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, true);
                        for (int i = 0; i < 3; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + ss[i]).into(iv_item_image);
                            llImage1.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 3; i < 6; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + ss[i]).into(iv_item_image);
                            llImage2.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 6; i < ss.length; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + ss[i]).into(iv_item_image);
                            llImage3.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(item.getForwardPicAddr())) {
                helper.setGone(R.id.fl_zhuanfa, false);
            } else {
                helper.setGone(R.id.fl_zhuanfa, true);
                if (CommonUtil.isVideo(item.getForwardPicAddr())) {
                    helper.setGone(R.id.iv__zhuanfa_play, true);
                    RelativeLayout relativeLayout1 = helper.getView(R.id.rl_zhuanfa);
                    relativeLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.forwardDetail(mContext, item.getForwardId(), item.getForwardUserId());
                        }
                    });
                } else {
                    helper.setGone(R.id.iv__zhuanfa_play, false);
                }
                helper.setGone(R.id.iv_zhuanfa, true);
                Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getForwardPicAddr()).into((ImageView) helper.getView(R.id.iv_zhuanfa));
            }

            helper.setGone(R.id.rl_zhuanfa, true);
            helper.setText(R.id.tv_zhuangfa_name, item.getForwardNickName()).setText(R.id.tv_zhuangfa_content, CommonUtil.utf8ToString(item.getForwardContent()));
        }
    }

    //大图、多图查看
    private void setImageClick(ImageView iv_item_image, int i, String imageUrl) {
        iv_item_image.setId(i);
        iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.lookImageDetail(mContext, iv_item_image.getId(), imageUrl);
            }
        });
    }

    /**
     * 为了局部刷新: with a payload only the like count and the like and collect icons change.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.setText(R.id.tv_zan, data.get(position).getAgreeCount());
            if ("0".equals(data.get(position).getIsAgree())) {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            } else if (!"".equals(data.get(position).getIsAgree())) {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
            } else {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            }

            if ("0".equals(data.get(position).getIsCollection())) {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            } else if (!"".equals(data.get(position).getIsCollection())) {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
            } else {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            }
        }
    }
}
