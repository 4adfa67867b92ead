/*
 * Binds post cards for a feed list, one card per item. convert fills the author row, badge,
 * location, like and collect icons, channel row, and text. It then chooses one media layout: a
 * single picture, a video, one to three rows of thumbnails, or a forwarded-post box when forwardId
 * is set. Taps on the author, like, comment, forward and collect views go to the adapter's
 * child-click listener. Taps on images, videos and forwarded videos are handled here through
 * CommonUtil. The payload overload of onBindViewHolder refreshes only the like count and the like
 * and collect icons.
 */
package com.rallevo.coach.community.main.adapter;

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
import com.rallevo.coach.community.main.model.PostBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

/**
 * Card list. Adapter positions are taken as one ahead of data indices: position 1 reads
 * data.get(0). Any post bean's list is bound alike (RecommendAdapter binds the recommended feed).
 */
public class AttentionAdapter<T extends PostBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    public AttentionAdapter(@Nullable List<T> data) {
        super(R.layout.item_attention, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // 不需要回收
        helper.setIsRecyclable(false);
        // These ids only register for the child-click callback; whoever sets that listener decides
        // what each tap does.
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
        // The verified badge is shown only when an auth name exists, and its picture is the server
        // base joined to authPicture.
        if (TextUtils.isEmpty(item.getAuthName())) {
            helper.setGone(R.id.iv_renzheng,false);
        } else {
            Glide.with(mContext)
                    .load("http://203.0.113.10:9001/"+item.getAuthPicture())
                    .placeholder(R.mipmap.ic_v)
                    .into((ImageView) helper.getView(R.id.iv_renzheng));
            helper.setGone(R.id.iv_renzheng,true);
        }
        // The location is hidden for the "do not show location" value or an empty string. A null
        // location passes both checks, so its row stays visible.
        if ("不显示位置".equals(item.getLocation())||"".equals(item.getLocation())) {
            helper.setGone(R.id.tv_loaction,false);
        } else {
            helper.setGone(R.id.tv_loaction,true);
        }

        // Any isAgree other than "0", including empty, shows the liked icon here, while the
        // payload refresh below shows empty as not liked.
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
        //查看话题
        if (TextUtils.isEmpty(item.getChannelName())) {
            helper.setGone(R.id.ll_channel,false);
        } else {
            helper.setGone(R.id.ll_channel,true);
            CommonUtil.toChannelDetailActivity((LinearLayout) helper.getView(R.id.ll_channel),mContext,
                    item.getChannelId(),"");
        }

        // With the one-position offset, the last card has layout position mData.size(): with 5
        // items, position 5 shows view_line.
        if (helper.getLayoutPosition()==mData.size()) {
            helper.setGone(R.id.view_line, true);
        }else {
            helper.setGone(R.id.view_line, false);
        }

        // 判断是否有文字
        if (TextUtils.isEmpty(item.getDynamicContent())) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
        }
        Glide.with(mContext)
                .load("http://203.0.113.10:9001/" + item.getUserPhoto())
                .placeholder(R.mipmap.default_icon)
                .into((ImageView) helper.getView(R.id.iv_user));
        helper.setText(R.id.tv_name, item.getNickName())
        .setText(R.id.tv_date,item.getViewTime())
        .setText(R.id.tv_loaction,item.getLocation())
        .setText(R.id.tv_content,CommonUtil.utf8ToString(item.getDynamicContent()))
        .setText(R.id.tv_channel_name,item.getChannelName());

        // tvAlltext is the expand hint beside the content text.
        final TextView tvTag = (TextView) helper.getView(R.id.tv_content);
        final TextView tvAlltext = (TextView) helper.getView(R.id.tvAlltext);
        // The check is posted because getLayout is null until the TextView has been laid out. If
        // the layout is still null when the runnable runs, tvAlltext keeps whatever visibility it
        // had.
        tvTag.post(new Runnable()
        {
            public void run()
            {
                //ellipsisCount > 0 表示文本有省略
                Layout l = tvTag.getLayout();
                if (l!=null){
                    // Only the last shown line is checked. Text cut off at that line has an
                    // ellipsis count above 0, which shows the hint.
                    int ellipsisCount = l.getEllipsisCount(l.getLineCount()-1);
                    if (ellipsisCount > 0) {
                        tvAlltext.setVisibility(View.VISIBLE);
                    } else {
                        tvAlltext.setVisibility(View.GONE);
                    }
                }
            }
        });

        // An empty forwardId marks an original post, whose media is the comma-separated list in
        // pictureAddr.
        if (TextUtils.isEmpty(item.getForwardId())) {
            final String imageUrl = item.getPictureAddr();
            if (!TextUtils.isEmpty(imageUrl)) {
                String[] urls = imageUrl.split(",");
                // 图片数量为1
                if (urls.length == 1) {
                    // 判断是否为视频
                    if (CommonUtil.isVideo(urls[0])) {
                        helper.setGone(R.id.ll_one_picture, false);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        FrameLayout layout = (FrameLayout) helper.getView(R.id.ll_video);
                        Glide.with(mContext)
                                .load("http://203.0.113.10:9001/" + item.getFirstFrameChartUrl())
                                .into((ImageView) helper.getView(R.id.iv_video));
                        // The video URL gets the server base, while the first-frame path and the
                        // size are passed through unchanged.
                        CommonUtil.toLookVideoActivity(mContext, layout, item.getWidth(), item.getHeight(), "http://203.0.113.10:9001/" + urls[0], item.getFirstFrameChartUrl());
                    } else {
                        helper.setGone(R.id.ll_video, false);
                        helper.setGone(R.id.ll_one_picture, true);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        ImageView iv_1 = (ImageView) helper.getView(R.id.iv_one_picture);
                        Glide.with(mContext)
                                .load("http://203.0.113.10:9001/" + urls[0])
                                .into(iv_1);
                        iv_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Index 0 and the full address string let the viewer open the list
                                // at the first picture.
                                CommonUtil.lookImageDetail(mContext, 0, imageUrl);
                            }
                        });
                    }
                } else {
                    LinearLayout image1 = (LinearLayout) helper.getView(R.id.ll_image1);
                    LinearLayout image2 = (LinearLayout) helper.getView(R.id.ll_image2);
                    LinearLayout image3 = (LinearLayout) helper.getView(R.id.ll_image3);
                    // The rows are emptied first, so binding this holder again does not add
                    // thumbnails after the old ones.
                    image1.removeAllViews();
                    image2.removeAllViews();
                    image3.removeAllViews();
                    helper.setGone(R.id.ll_video, false);
                    helper.setGone(R.id.ll_one_picture, false);
                    // Thumbnails go three per row. With 2 or 3 URLs only row 1 shows. With 4 to 6,
                    // indices 0 to 2 fill row 1 and the rest fill row 2, so 5 URLs put indices 3
                    // and 4 in row 2. With 7 to 9, indices 6 and up go to row 3.
                    if (urls.length<4) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        for (int i = 0; i < urls.length; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_attention, null);
                            ImageView imageView = view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext)
                                    .load("http://203.0.113.10:9001/" + urls[i])
                                    .into(imageView);
                            image1.addView(view);
                            // Each thumbnail keeps its index within the whole list, so tapping the
                            // fifth one opens the viewer at index 4.
                            setImageClick(imageView, i, imageUrl);
                        }
                    } else if (urls.length<7) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, false);
                        for (int i = 0; i < 3; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_attention, null);
                            ImageView imageView = view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext)
                                    .load("http://203.0.113.10:9001/" + urls[i])
                                    .into(imageView);
                            image1.addView(view);
                            setImageClick(imageView, i, imageUrl);
                        }
                        for (int i = 3; i < urls.length; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_attention, null);
                            ImageView imageView = view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext)
                                    .load("http://203.0.113.10:9001/" + urls[i])
                                    .into(imageView);
                            image2.addView(view);
                            setImageClick(imageView, i, imageUrl);
                        }
                    }else if (urls.length < 10) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, true);
                        for (int i = 0; i < 3; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_attention, null);
                            ImageView imageView = view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext)
                                    .load("http://203.0.113.10:9001/" + urls[i])
                                    .into(imageView);
                            image1.addView(view);
                            setImageClick(imageView, i, imageUrl);
                        }
                        for (int i = 3; i < 6; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_attention, null);
                            ImageView imageView = view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext)
                                    .load("http://203.0.113.10:9001/" + urls[i])
                                    .into(imageView);
                            image2.addView(view);
                            setImageClick(imageView, i, imageUrl);
                        }
                        for (int i = 6; i < urls.length; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_attention, null);
                            ImageView imageView = view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext)
                                    .load("http://203.0.113.10:9001/" + urls[i])
                                    .into(imageView);
                            image3.addView(view);
                            setImageClick(imageView, i, imageUrl);
                        }
                    }

                }
            }
        } else {//转发内容
            // For a forwarded post, the box shows the forwarded media only when forwardPicAddr is
            // non-empty. The name and content rows below are set either way.
            if (TextUtils.isEmpty(item.getForwardPicAddr())) {
                helper.setGone(R.id.fl_zhuanfa, false);
            }else {
                helper.setGone(R.id.fl_zhuanfa, true);
                // Only a forwarded video gets a tap handler here, which opens the forwarded post
                // by its id and author id. A forwarded picture shows the same thumbnail with the
                // play icon hidden and no handler.
                if (CommonUtil.isVideo(item.getForwardPicAddr())) {
                    helper.setGone(R.id.iv__zhuanfa_play, true);
                    RelativeLayout relativeLayout = helper.getView(R.id.rl_zhuanfa);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.forwardDetail(mContext,item.getForwardId(),item.getForwardUserId());
                        }
                    });
                }else {
                    helper.setGone(R.id.iv__zhuanfa_play, false);
                }
                helper.setGone(R.id.iv_zhuanfa, true);
                Glide.with(mContext)
                        .load("http://203.0.113.10:9001/"+item.getForwardPicAddr())
                        .into((ImageView) helper.getView(R.id.iv_zhuanfa));
            }
            helper.setGone(R.id.rl_zhuanfa, true);
            helper.setText(R.id.tv_zhuangfa_name, item.getForwardNickName())
                    .setText(R.id.tv_zhuangfa_content, CommonUtil.utf8ToString(item.getForwardContent()));
        }
    }

    //大图、多图查看
    private void setImageClick(ImageView iv_item_image, int i, String imageUrl) {
        // The index is stored as the view's id, and the listener reads it back from there when the
        // image is tapped.
        iv_item_image.setId(i);
        iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the tapped index plus the whole comma-separated address string,
                // so it can page through every picture of the post.
                CommonUtil.lookImageDetail(mContext, iv_item_image.getId(), imageUrl);
            }
        });
    }


    /**
     * 为了局部刷新
     * @param holder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A change with no payload gets a full bind. With a payload, only the like and collect
        // state is redrawn, so images and text are not loaded again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        }else {
            // 点赞: the count changed with the like, so it is shown again with the icon.
            holder.setText(R.id.tv_zan, mData.get(position-1).getAgreeCount());
            if ("0".equals(mData.get(position-1).getIsAgree())) {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            } else if (!"".equals(mData.get(position-1).getIsAgree())){
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
            } else {
                holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            }
            // 收藏
            if ("0".equals(mData.get(position-1).getIsCollection())) {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            } else if (!"".equals(mData.get(position-1).getIsCollection())){
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
            } else {
                holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            }

        }
    }
}
