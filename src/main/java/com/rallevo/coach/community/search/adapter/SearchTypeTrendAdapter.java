/*
 * Turns each dynamic post into one item_recommend row: counts, like and collect icons, author
 * avatar and badge, location, channel, text with an expand hint, and then either the post's own
 * media or a preview of the forwarded post. convert does the full bind, while the payload overload
 * of onBindViewHolder redraws only the like count and the like and collect icons, reading the item
 * from the constructor's list by position. An original post's media comes from a comma-separated
 * address string, which is split into one video, one picture or rows of three thumbnails. Each
 * thumbnail's click opens the image viewer at that picture's index through setImageClick.
 */
package com.rallevo.coach.community.search.adapter;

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
 * Binds one dynamic post from search results into an item_recommend row. A post is either an
 * original post, with a video, one picture or a grid of up to nine pictures, or a forwarded post
 * shown as a preview. Any post bean's list is bound alike (MyCollectionAdapter binds 我的收藏).
 */
public class SearchTypeTrendAdapter<T extends PostBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * The list handed to the constructor. The last-row divider check and the payload refresh read
     * its size and its items by position.
     */
    private List<T> data;

    /**
     * Every row uses the item_recommend layout.
     */
    public SearchTypeTrendAdapter(@Nullable List<T> data) {
        super(R.layout.item_recommend, data);
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Keeps RecyclerView from handing this holder to another position, so the visibility
        // toggles and the thumbnails added below stay with this post.
        helper.setIsRecyclable(false);
        // These child views report taps to the adapter's item-child click listener, which the
        // screen that owns the adapter sets; this class only registers them.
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

        // The certification badge appears only when the author has an auth name, and it is loaded
        // from the server prefix joined with the auth picture path, with ic_v shown while loading.
        if (TextUtils.isEmpty(item.getAuthName())) {
            helper.setGone(R.id.iv_renzheng, false);
        } else {
            Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getAuthPicture()).placeholder(R.mipmap.ic_v).into((ImageView) helper.getView(R.id.iv_renzheng));

            helper.setGone(R.id.iv_renzheng, true);
        }


        // The location is hidden for the literal choice 不显示位置 or an empty string. A null location
        // matches neither test, so the view stays shown.
        if ("不显示位置".equals(item.getLocation()) || "".equals(item.getLocation())) {

            helper.setGone(R.id.tv_loaction, false);
        } else {
            helper.setGone(R.id.tv_loaction, true);

        }

        // Only "0" means not liked; any other value, null included, shows the liked icon. The
        // collect icon below follows the same rule.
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
            // The channel row's click is wired to open the channel detail for this post's
            // channelId.
            CommonUtil.toChannelDetailActivity((LinearLayout) helper.getView(R.id.ll_channel), mContext, item.getChannelId(), "");

        }


        // The divider is shown only on the row at the list's last index. For example, with 5 posts
        // only position 4 shows view_line.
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

        // The avatar path is relative to the server prefix, and default_icon shows until it loads.
        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getUserPhoto()).placeholder(R.mipmap.default_icon).into((ImageView) helper.getView(R.id.iv_user));


        // Post text is decoded by CommonUtil.utf8ToString before it is shown, and the forwarded
        // content later gets the same decoding.
        helper.setText(R.id.tv_name, item.getNickName()).setText(R.id.tv_date, item.getViewTime())
                .setText(R.id.tv_loaction, item.getLocation()).setText(R.id.tv_content, CommonUtil.utf8ToString(item.getDynamicContent()))
                .setText(R.id.tv_channel_name, item.getChannelName());

        final TextView tvTag = (TextView) helper.getView(R.id.tv_content);
        final TextView tvAlltext = helper.getView(R.id.tvAlltext);
        // getLayout() stays null until the TextView has been laid out, so the ellipsis check is
        // posted to run after layout. If the layout is still null then, tvAlltext keeps its
        // current visibility.
        tvTag.post(new Runnable() {
            @Override
            public void run() {
                //包含了ellipsize信息
                Layout layout = tvTag.getLayout();
                if (layout != null) {
                    // Only the last visible line can carry the ellipsis, so a non-zero ellipsis
                    // count there means the text was cut and the expand hint is shown.
                    if (layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                        tvAlltext.setVisibility(View.VISIBLE);
                    } else {
                        tvAlltext.setVisibility(View.GONE);
                    }
                }
            }
        });

        // An empty forwardId marks an original post, and its media comes from pictureAddr, a
        // comma-separated list of paths. An empty pictureAddr binds no media.
        if (TextUtils.isEmpty(item.getForwardId())) {
            final String imageUrl = item.getPictureAddr();
            if (!TextUtils.isEmpty(imageUrl)) {
                String[] imageUrls = imageUrl.split(",");
                // A single entry is either a video, as CommonUtil.isVideo decides, or one
                // full-width picture.
                if (imageUrls.length == 1) {
                    if (CommonUtil.isVideo(imageUrls[0])) {
                        helper.setGone(R.id.ll_one_picture, false);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        FrameLayout llVideo = helper.getView(R.id.ll_video);
                        // The video shows its first-frame image as a thumbnail. The container's
                        // click opens the player with the post's width, height, full video URL and
                        // first-frame path.
                        Glide.with(mContext).load("http://203.0.113.75:9001/" + item.getFirstFrameChartUrl()).into((ImageView) helper.getView(R.id.iv_video));
                        CommonUtil.toLookVideoActivity(mContext, llVideo, item.getWidth(), item.getHeight(), "http://203.0.113.75:9001/" + imageUrls[0], item.getFirstFrameChartUrl());
                    } else {
                        helper.setGone(R.id.ll_video, false);
                        helper.setGone(R.id.ll_one_picture, true);
                        helper.setGone(R.id.ll_image1, false);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        ImageView iv_one_picture = (ImageView) helper.getView(R.id.iv_one_picture);
                        Glide.with(mContext).load("http://203.0.113.75:9001/" + imageUrls[0]).into(iv_one_picture);
                        iv_one_picture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The single picture opens the viewer at index 0, given the whole
                                // address string.
                                CommonUtil.lookImageDetail(mContext, 0, imageUrl);
                            }
                        });
                    }
                } else {

                    LinearLayout llImage1 = helper.getView(R.id.ll_image1);
                    LinearLayout llImage2 = helper.getView(R.id.ll_image2);
                    LinearLayout llImage3 = helper.getView(R.id.ll_image3);
                    // The rows are cleared first because this bind appends thumbnail views;
                    // without the clear, a rebind of the same holder would add duplicates.
                    llImage1.removeAllViews();
                    llImage2.removeAllViews();
                    llImage3.removeAllViews();
                    helper.setGone(R.id.ll_video, false);
                    helper.setGone(R.id.ll_one_picture, false);
                    // Thumbnails are laid out three per row. Two or three entries fill row 1, four
                    // to six fill rows 1 and 2, and seven to nine use all three rows. Ten or more
                    // match no branch, so the rows stay emptied.
                    if (imageUrls.length < 4) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, false);
                        helper.setGone(R.id.ll_image3, false);
                        for (int i = 0; i < imageUrls.length; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + imageUrls[i]).into(iv_item_image);
                            llImage1.addView(view2);
                            // Each thumbnail gets its own index i so that a tap opens the viewer
                            // at that picture.
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    } else if (imageUrls.length < 7) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, false);
                        for (int i = 0; i < 3; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + imageUrls[i]).into(iv_item_image);
                            llImage1.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        // Entries from index 3 on go to the second row. For example, with 5
                        // entries, indices 3 and 4 land there and tapping the fifth picture opens
                        // the viewer at 4.
                        for (int i = 3; i < imageUrls.length; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + imageUrls[i]).into(iv_item_image);
                            llImage2.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    } else if (imageUrls.length < 10) {
                        helper.setGone(R.id.ll_image1, true);
                        helper.setGone(R.id.ll_image2, true);
                        helper.setGone(R.id.ll_image3, true);
                        for (int i = 0; i < 3; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + imageUrls[i]).into(iv_item_image);
                            llImage1.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 3; i < 6; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + imageUrls[i]).into(iv_item_image);
                            llImage2.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                        for (int i = 6; i < imageUrls.length; i++) {
                            View view2 = View.inflate(mContext, R.layout.item_image_recommend, null);
                            ImageView iv_item_image = (ImageView) view2.findViewById(R.id.iv_item_image);
                            Glide.with(mContext).load("http://203.0.113.75:9001/" + imageUrls[i]).into(iv_item_image);
                            llImage3.addView(view2);
                            setImageClick(iv_item_image, i, imageUrl);
                        }
                    }
                }
            }
        } else {
            // A forwarded post shows a preview of the original. With no forwarded picture address
            // the media frame is hidden.
            if (TextUtils.isEmpty(item.getForwardPicAddr())) {
                helper.setGone(R.id.fl_zhuanfa, false);
            } else {
                helper.setGone(R.id.fl_zhuanfa, true);
                // For a video, the play overlay is shown and a tap on the forwarded block opens
                // the forwarded post's detail by its id and its author's id. The picture branch
                // adds no click listener here.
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

            // The forwarded block shows the original author's nickname and the decoded forwarded
            // content, whether or not it has media.
            helper.setGone(R.id.rl_zhuanfa, true);
            helper.setText(R.id.tv_zhuangfa_name, item.getForwardNickName()).setText(R.id.tv_zhuangfa_content, CommonUtil.utf8ToString(item.getForwardContent()));
        }
    }

    /**
     * Stores the thumbnail's index as the view's id, and the click handler reads it back. For
     * example, index 4 gives id 4, which leads to lookImageDetail(mContext, 4, imageUrl), where
     * imageUrl is the full comma-separated list.
     */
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
     * With no payloads, the full bind runs. With any payload, the like count and the like and
     * collect icons are refreshed from data at this position, and the rest is left as it is.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The item is read from the constructor's list by adapter position. It must be updated
            // in that list before a payload notify for the refreshed values to appear.
            holder.setText(R.id.tv_zan, data.get(position).getAgreeCount());
            // Here "0" or an empty string shows the not-liked icon. Any other value, null
            // included, shows the liked icon, and the collect icon follows the same rule.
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
