/*
 * Binds each post row of a channel feed: author avatar and name, optional verification badge,
 * time, location, text, counters, like and collection icons, and either the post's own media or a
 * card for a forwarded post. convert picks the media layout from the comma-separated picture
 * field: one video, one picture, or up to three rows of three thumbnails. Each thumbnail is wired
 * through setImageClick to open the viewer at its index. After layout, an expand label is shown if
 * the content text is cut off, and binds with a non-empty payload only refresh the like count and
 * icons from the held list.
 */
package com.rallevo.coach.community.channel.adapter;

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
import com.rallevo.coach.community.channel.model.ChannelDetailBean.DataBean.ListBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

/**
 * 频道详情适配器
 */

public class ChannelDetailAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    /**
     * The list shared with the base adapter; convert uses its size to find the last row, and the
     * payload bind reads items from it by position.
     */
    private List<ListBean> data;

    public ChannelDetailAdapter(@Nullable List<ListBean> data) {
        super(R.layout.item_channel_detail, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder holper, final ListBean item) {
        // Marks the holder non-recyclable, so RecyclerView does not reuse this row's views, which
        // carry thumbnails and click listeners added at bind time, for other items.
        holper.setIsRecyclable(false);
        // These child ids are routed to the base adapter's child-click listener, so the host
        // screen handles avatar, name, body, like, comment, forward and collection taps.
        holper.addOnClickListener(R.id.iv_user);
        holper.addOnClickListener(R.id.tv_name);
        holper.addOnClickListener(R.id.ll_detail);
        holper.addOnClickListener(R.id.iv_zan);
        holper.addOnClickListener(R.id.ll_comment);
        holper.addOnClickListener(R.id.ll_zhuanfa);
        holper.addOnClickListener(R.id.iv_shoucang);

        holper.setText(R.id.tv_zan, item.getAgreeCount());
        holper.setText(R.id.tv_comment, item.getCommentCount());
        holper.setText(R.id.tv_zhuanfa, item.getForwardCount());

        // setGone with true shows a view and with false hides it as GONE; the badge shows only
        // when the item has an auth name, loading its picture with a placeholder.
        if (TextUtils.isEmpty(item.getAuthName())) {
            holper.setGone(R.id.iv_renzheng, false);
        } else {
            Glide.with(mContext).load("http://203.0.113.10:9001/" + item.getAuthPicture()).placeholder(R.mipmap.ic_v).into((ImageView) holper.getView(R.id.iv_renzheng));
            holper.setGone(R.id.iv_renzheng, true);
        }
        // The location text is hidden when it is empty or equals the fixed text stored for a
        // hidden location; null matches neither, so it stays visible.
        if ("不显示位置".equals(item.getLocation()) || "".equals(item.getLocation())) {
            holper.setGone(R.id.tv_loaction, false);
        } else {
            holper.setGone(R.id.tv_loaction, true);
        }
        // Only "0" means not liked or not collected; any other value, null included, shows the
        // filled icon.
        if ("0".equals(item.getIsAgree())) {
            holper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
        } else {
            holper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
        }
        if ("0".equals(item.getIsCollection())) {
            holper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
        } else {
            holper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
        }
        // The divider is shown only on the row at the last index of the list and hidden on every
        // other row.
        if (holper.getLayoutPosition() == data.size() - 1) {
            holper.setGone(R.id.view_line, true);
        } else {
            holper.setGone(R.id.view_line, false);
        }
        if (TextUtils.isEmpty(item.getDynamicContent())) {
            holper.setGone(R.id.tv_content, false);
        } else {
            holper.setGone(R.id.tv_content, true);
        }
        Glide.with(mContext).load("http://203.0.113.10:9001/" + item.getUserPhoto()).placeholder(R.mipmap.default_icon).into((ImageView) holper.getView(R.id.iv_user));
        holper
                .setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_date, item.getViewTime())
                .setText(R.id.tv_loaction, item.getLocation())
                .setText(R.id.tv_content, CommonUtil.utf8ToString(item.getDynamicContent()));

        final TextView tvTag = (TextView) holper.getView(R.id.tv_content);
        final TextView tvAlltext = (TextView) holper.getView(R.id.tvAlltext);


        // Posted so the check runs after the TextView has been laid out; before that getLayout can
        // return null, and if it still does, the label's visibility is left unchanged.
        tvTag.post(new Runnable() {
            @Override
            public void run() {

                Layout l = tvTag.getLayout();
                if (l != null) {
                    // The expand label is shown only when the last visible line has ellipsized
                    // characters, that is, when the content was cut off.
                    boolean ellipsized = l.getEllipsisCount(l.getLineCount() - 1) > 0;
                    if (ellipsized) {
                        tvAlltext.setVisibility(View.VISIBLE);
                    } else {
                        tvAlltext.setVisibility(View.GONE);
                    }
                }
            }
        });

        // An empty forward id marks an original post whose media come from its picture field;
        // otherwise the row shows the forwarded post card.
        if (TextUtils.isEmpty(item.getForwardId())) {
            final String imageUrl = item.getPictureAddr();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The picture field holds comma-separated relative paths; each is prefixed with
                // the server base when loaded, and the full unsplit string is passed to the image
                // viewer.
                String[] imageUrls = imageUrl.split(",");
                if (imageUrls.length == 1) {
                    // A single path is treated as video when CommonUtil.isVideo says so: the
                    // first-frame image fills the cover, and CommonUtil.toLookVideoActivity gets
                    // the container, the item's width and height, the full video URL and the
                    // first-frame path.
                    if (CommonUtil.isVideo(imageUrls[0])) {
                        holper.setGone(R.id.ll_one_picture, false);
                        holper.setGone(R.id.ll_image1, false);
                        holper.setGone(R.id.ll_image2, false);
                        holper.setGone(R.id.ll_image3, false);
                        final FrameLayout video = (FrameLayout) holper.getView(R.id.ll_video);
                        Glide.with(mContext).load("http://203.0.113.10:9001/" + item.getFirstFrameChartUrl()).into((ImageView) holper.getView(R.id.iv_video));
                        CommonUtil.toLookVideoActivity(mContext, video, item.getWidth(), item.getHeight(), "http://203.0.113.10:9001/" + imageUrls[0], item.getFirstFrameChartUrl());
                    } else {
                        holper.setGone(R.id.ll_video, false);
                        holper.setGone(R.id.ll_one_picture, true);
                        holper.setGone(R.id.ll_image1, false);
                        holper.setGone(R.id.ll_image2, false);
                        holper.setGone(R.id.ll_image3, false);
                        ImageView iv = (ImageView) holper.getView(R.id.iv_one_picture);
                        Glide.with(mContext).load("http://203.0.113.10:9001/" + imageUrls[0]).into(iv);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the viewer at index 0 with the comma-separated string as
                                // stored on the item.
                                CommonUtil.lookImageDetail(mContext, 0, imageUrl);
                            }
                        });
                    }
                } else {
                    LinearLayout ll_image1 = (LinearLayout) holper.getView(R.id.ll_image1);
                    LinearLayout ll_image2 = (LinearLayout) holper.getView(R.id.ll_image2);
                    LinearLayout ll_image3 = (LinearLayout) holper.getView(R.id.ll_image3);
                    // The rows are cleared first so thumbnails from an earlier bind of this holder
                    // are not kept.
                    ll_image1.removeAllViews();
                    ll_image2.removeAllViews();
                    ll_image3.removeAllViews();
                    holper.setGone(R.id.ll_video, false);
                    holper.setGone(R.id.ll_one_picture, false);
                    // Two or three paths fill row one only; for example three paths give indices 0
                    // to 2 in row one, with rows two and three hidden.
                    if (imageUrls.length < 4) {
                        holper.setGone(R.id.ll_image1, true);
                        holper.setGone(R.id.ll_image2, false);
                        holper.setGone(R.id.ll_image3, false);
                        for (int j = 0; j < imageUrls.length; j++) {
                            View view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.10:9001/" + imageUrls[j]).into(iv_item_image);
                            ll_image1.addView(view);
                            setImageClick(iv_item_image, j, imageUrl);
                        }
                    } else if (imageUrls.length < 7) {
                        // Four to six paths put indices 0 to 2 in row one and the rest in row two;
                        // five paths give 0 to 2 and 3 to 4, with row three hidden.
                        holper.setGone(R.id.ll_image1, true);
                        holper.setGone(R.id.ll_image2, true);
                        holper.setGone(R.id.ll_image3, false);
                        for (int i = 0; i < 3; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.10:9001/" + imageUrls[i]).into(iv_item_image);
                            ll_image1.addView(view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 3; i < imageUrls.length; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.10:9001/" + imageUrls[i]).into(iv_item_image);
                            ll_image2.addView(view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    } else if (imageUrls.length < 10) {
                        // Seven to nine paths fill three rows of three, the last row taking
                        // indices 6 and up; ten or more paths match no branch, so the rows stay
                        // empty after the clearing above.
                        holper.setGone(R.id.ll_image1, true);
                        holper.setGone(R.id.ll_image2, true);
                        holper.setGone(R.id.ll_image3, true);
                        for (int i = 0; i < 3; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.10:9001/" + imageUrls[i]).into(iv_item_image);
                            ll_image1.addView(view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 3; i < 6; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.10:9001/" + imageUrls[i]).into(iv_item_image);
                            ll_image2.addView(view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 6; i < imageUrls.length; i++) {
                            View view = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.10:9001/" + imageUrls[i]).into(iv_item_image);
                            ll_image3.addView(view);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    }
                }
            }
        } else {
            // With no forwarded media the media frame is hidden, but the forward card below is
            // still shown with name and content.
            if (TextUtils.isEmpty(item.getForwardPicAddr())) {
                holper.setGone(R.id.fl_zhuanfa, false);
            } else {
                holper.setGone(R.id.fl_zhuanfa, true);
                // For forwarded video the play icon shows, and tapping the card opens the forward
                // detail with the forward id and forward user id; forwarded images get no click
                // listener here.
                if (CommonUtil.isVideo(item.getForwardPicAddr())) {
                    holper.setGone(R.id.iv__zhuanfa_play, true);
                    RelativeLayout rl_zhuanfa = (RelativeLayout) holper.getView(R.id.rl_zhuanfa);
                    rl_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.forwardDetail(mContext, item.getForwardId(), item.getForwardUserId());
                        }
                    });
                } else {
                    holper.setGone(R.id.iv__zhuanfa_play, false);
                }
                holper.setGone(R.id.iv_zhuanfa, true);
                Glide.with(mContext).load("http://203.0.113.10:9001/" + item.getForwardPicAddr()).into((ImageView) holper.getView(R.id.iv_zhuanfa));
            }
            holper.setGone(R.id.rl_zhuanfa, true);
            holper
                    .setText(R.id.tv_zhuangfa_name, item.getForwardNickName())
                    .setText(R.id.tv_zhuangfa_content, CommonUtil.utf8ToString(item.getForwardContent()));
        }
    }

    /**
     * Stores the thumbnail's index as the view's id and reads it back on click, so the viewer
     * opens at that index within the full comma-separated string; for example the fifth thumbnail
     * gets id 4. This replaces the layout id of the inflated ImageView.
     */
    private void setImageClick(final ImageView iv_item_image, int i, final String imageUrl) {
        iv_item_image.setId(i);
        iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.lookImageDetail(mContext, iv_item_image.getId(), imageUrl);
            }
        });
    }

    //notifyItemChanged
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holper, int positions, @NonNull List<Object> payloads) {
        // A non-empty payload refreshes the like count and the like and collection icons from the
        // data list and leaves the rest of the row as bound.
        super.onBindViewHolder(holper, positions, payloads);
        // An empty payload list means a full rebind, delegated to the two-argument
        // onBindViewHolder, which runs convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holper, positions);
        } else {
            holper.setText(R.id.tv_zan, data.get(positions).getAgreeCount());
            // Here both "0" and an empty value show the unliked icon and any other value, null
            // included, the liked one; the same rule applies to the collection icon below.
            if ("0".equals(data.get(positions).getIsAgree())) {
                holper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            } else if (!"".equals(data.get(positions).getIsAgree())) {
                holper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
            } else {
                holper.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
            }
            if ("0".equals(data.get(positions).getIsCollection())) {
                holper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            } else if (!"".equals(data.get(positions).getIsCollection())) {
                holper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
            } else {
                holper.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
            }
        }
    }
}
