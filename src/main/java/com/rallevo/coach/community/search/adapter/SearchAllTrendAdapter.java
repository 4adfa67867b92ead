/*
 * Fills each row of a search-results list of posts from DynamicArryBean items. A row shows the
 * author, counts, like and collection icons, an optional channel link, the text with an "all text"
 * marker, and either the post's own picture, video or picture grid or the preview of a forwarded
 * post. convert does the full bind. onBindViewHolder with a non-empty payload rewrites only the
 * like count and the like and collection icons. Both paths treat adapter positions as offset by
 * one from indexes into data, so the first item sits at position 1.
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
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.util.CommonUtil;

import java.util.List;

/**
 * 搜索动态列表
 */
public class SearchAllTrendAdapter extends BaseQuickAdapter<SearchCommunityBean.DataBean.DynamicArryBean, BaseViewHolder> {
	/**
	 * Base prepended to every relative media path from the item: avatars, badges, pictures, video
	 * covers and forwarded previews.
	 */
	private static final String IMAGEURL = "http://203.0.113.75:9001/";

	/**
	 * Same list reference passed to the base class. It is kept so the payload bind can read items
	 * by index and convert can compare positions with the item count.
	 */
	private List<SearchCommunityBean.DataBean.DynamicArryBean> data;

	public SearchAllTrendAdapter(@Nullable List<SearchCommunityBean.DataBean.DynamicArryBean> data) {
		super(R.layout.item_recommend, data);
		this.data = data;
	}

	/**
	 * Each branch sets visibility explicitly, because the same row layout serves original posts,
	 * forwarded posts, videos and grids.
	 */
	@Override
	protected void convert(BaseViewHolder holder, SearchCommunityBean.DataBean.DynamicArryBean item) {

		//普通视图的一些公共业务逻辑
		holder.setIsRecyclable(false);
		// Taps on these child views are reported through the adapter's item-child-click listener,
		// which the owning screen sets.
		holder.addOnClickListener(R.id.iv_user);
		holder.addOnClickListener(R.id.tv_name);
		holder.addOnClickListener(R.id.ll_detail);
		holder.addOnClickListener(R.id.iv_zan);
		holder.addOnClickListener(R.id.ll_comment);
		holder.addOnClickListener(R.id.ll_zhuanfa);
		holder.addOnClickListener(R.id.iv_shoucang);
		holder.setText(R.id.tv_zan, item.getAgreeCount());
		holder.setText(R.id.tv_comment, item.getCommentCount());
		holder.setText(R.id.tv_zhuanfa, item.getForwardCount());
		// The verification badge shows only when authName is non-empty. Its image comes from
		// authPicture, with ic_v as the placeholder.
		if (TextUtils.isEmpty(item.getAuthName())) {
			holder.setGone(R.id.iv_renzheng, false);
		} else {
			Glide.with(mContext).load(IMAGEURL + item.getAuthPicture()).placeholder(R.mipmap.ic_v).into((ImageView) holder.getView(R.id.iv_renzheng));
			holder.setGone(R.id.iv_renzheng, true);
		}
		// Location is hidden both when it is empty and when it holds the literal 不显示位置 ("do not
		// show location"). A null location falls to the visible branch.
		if ("不显示位置".equals(item.getLocation()) || "".equals(item.getLocation())) {
			holder.setGone(R.id.tv_loaction, false);
		} else {
			holder.setGone(R.id.tv_loaction, true);
		}
		// Any isAgree value other than "0", including null or empty, shows the liked icon here.
		// The payload bind treats empty as not liked. isCollection follows the same rule.
		if ("0".equals(item.getIsAgree())) {
			holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
		} else {
			holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
		}
		if ("0".equals(item.getIsCollection())) {
			holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
		} else {
			holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
		}
		if (TextUtils.isEmpty(item.getChannelName())) {
			holder.setGone(R.id.ll_channel, false);
		} else {
			holder.setGone(R.id.ll_channel, true);
			// CommonUtil receives the channel id and an empty string and sets up the channel row's
			// tap handling.
			CommonUtil.toChannelDetailActivity((LinearLayout) holder.getView(R.id.ll_channel), mContext, item.getChannelId(), "");
		}
		// The last item sits at layout position data.size(), given the one-row offset. With 3
		// items at positions 1 to 3, only position 3 shows view_line.
		if (holder.getLayoutPosition() == data.size()) {
			holder.setGone(R.id.view_line, true);
		} else {
			holder.setGone(R.id.view_line, false);
		}

		if (TextUtils.isEmpty(item.getDynamicContent())) {
			holder.setGone(R.id.tv_content, false);
		} else {
			holder.setGone(R.id.tv_content, true);
		}
		Glide.with(mContext).load(IMAGEURL + item.getUserPhoto()).placeholder(R.mipmap.default_icon).into((ImageView) holder.getView(R.id.iv_user));
		holder
				.setText(R.id.tv_name, item.getNickName())
				.setText(R.id.tv_date, item.getViewTime())
				.setText(R.id.tv_loaction, item.getLocation())
				.setText(R.id.tv_content, CommonUtil.utf8ToString(item.getDynamicContent()))
				.setText(R.id.tv_channel_name, item.getChannelName());
		TextView tvTag = (TextView) holder.getView(R.id.tv_content);
		TextView tvAlltext = (TextView) holder.getView(R.id.tvAlltext);
		// Ellipsis can be measured only after layout, so the check is posted. If the last line of
		// tv_content is ellipsized, tvAlltext is shown. A null layout leaves the marker as it was.
		tvTag.post(new Runnable() {
			@Override
			public void run() {
				Layout l = tvTag.getLayout();
				if (l != null) {
					int lines = l.getLineCount();
					if (l.getEllipsisCount(lines - 1) > 0) {
						tvAlltext.setVisibility(View.VISIBLE);
					} else {
						tvAlltext.setVisibility(View.GONE);

					}
				}
			}
		});
		// An empty forwardId means an original post, whose media comes from pictureAddr. Otherwise
		// the forwarded post's preview is drawn.
		if (TextUtils.isEmpty(item.getForwardId())) {//非转发动态
			String imageUrl = item.getPictureAddr();
			if (!TextUtils.isEmpty(imageUrl)) {
				// pictureAddr is a comma-separated list of relative paths. A single entry is
				// checked for video, and two or more are laid out in rows of three.
				String[] urlArry = imageUrl.split(",");
				if (urlArry.length == 1) {//一张图片
					if (CommonUtil.isVideo(urlArry[0])) {//一个视频
						holder.setGone(R.id.ll_one_picture, false);
						holder.setGone(R.id.ll_image1, false);
						holder.setGone(R.id.ll_image2, false);
						holder.setGone(R.id.ll_image3, false);
						FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.ll_video);
						// The cover image comes from firstFrameChartUrl. CommonUtil receives the
						// frame, the item's width and height, and the full video URL to handle
						// playback.
						Glide.with(mContext).load(IMAGEURL + item.getFirstFrameChartUrl()).into((ImageView) holder.getView(R.id.iv_video));
						CommonUtil.toLookVideoActivity(mContext, frameLayout, item.getWidth(), item.getHeight(), IMAGEURL + urlArry[0], item.getFirstFrameChartUrl());
					} else {//一张图
						holder.setGone(R.id.ll_video, false);
						holder.setGone(R.id.ll_one_picture, true);
						holder.setGone(R.id.ll_image1, false);
						holder.setGone(R.id.ll_image2, false);
						holder.setGone(R.id.ll_image3, false);
						ImageView iv_one_picture = (ImageView) holder.getView(R.id.iv_one_picture);
						Glide.with(mContext).load(IMAGEURL + urlArry[0]).into(iv_one_picture);
						iv_one_picture.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Index 0 and the full comma string open the image viewer at the
								// only picture.
								CommonUtil.lookImageDetail(mContext, 0, imageUrl);
							}
						});
					}
				} else {//多张图
					LinearLayout ll_image1 = (LinearLayout) holder.getView(R.id.ll_image1);
					LinearLayout ll_image2 = (LinearLayout) holder.getView(R.id.ll_image2);
					LinearLayout ll_image3 = (LinearLayout) holder.getView(R.id.ll_image3);
					// Thumbnails are inflated fresh on every bind, so the rows are emptied first;
					// otherwise a rebind would append duplicates.
					ll_image1.removeAllViews();
					ll_image2.removeAllViews();
					ll_image3.removeAllViews();
					holder.setGone(R.id.ll_one_picture, false);
					ImageView iv_item_image;
					// Row split by count: 2 to 3 entries fill ll_image1; 4 to 6 put entries 0 to 2
					// in ll_image1 and the rest in ll_image2; 7 to 9 fill all three rows. For 5
					// URLs, indexes 0 to 2 go to ll_image1 and 3 to 4 to ll_image2. With 10 or
					// more entries no branch runs and no thumbnails are added.
					if (urlArry.length < 4) {
						holder.setGone(R.id.ll_image1, true);
						holder.setGone(R.id.ll_image2, false);
						holder.setGone(R.id.ll_image3, false);
						for (int i = 0; i < urlArry.length; i++) {
							View view = View.inflate(mContext, R.layout.item_image_recommend, null);
							iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
							Glide.with(mContext).load(IMAGEURL + urlArry[i]).into(iv_item_image);
							ll_image1.addView(view);
							// The index i travels with the thumbnail so that a tap opens the
							// viewer at that picture within the whole list.
							setImageClick(iv_item_image, i, imageUrl);
						}
					} else if (urlArry.length < 7) {
						holder.setGone(R.id.ll_image1, true);
						holder.setGone(R.id.ll_image2, true);
						holder.setGone(R.id.ll_image3, false);
						for (int i = 0; i < 3; i++) {
							View view = View.inflate(mContext, R.layout.item_image_recommend, null);
							iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
							Glide.with(mContext).load(IMAGEURL + urlArry[i]).into(iv_item_image);
							ll_image1.addView(view);
							setImageClick(iv_item_image, i, imageUrl);
						}
						for (int i = 3; i < urlArry.length; i++) {
							View view = View.inflate(mContext, R.layout.item_image_recommend, null);
							iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
							Glide.with(mContext).load(IMAGEURL + urlArry[i]).into(iv_item_image);
							ll_image2.addView(view);
							setImageClick(iv_item_image, i, imageUrl);
						}
					} else if (urlArry.length < 10) {
						holder.setGone(R.id.ll_image1, true);
						holder.setGone(R.id.ll_image2, true);
						holder.setGone(R.id.ll_image3, true);
						for (int i = 0; i < 3; i++) {
							View view = View.inflate(mContext, R.layout.item_image_recommend, null);
							iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
							Glide.with(mContext).load(IMAGEURL + urlArry[i]).into(iv_item_image);
							ll_image1.addView(view);
							setImageClick(iv_item_image, i, imageUrl);
						}
						for (int i = 3; i < 6; i++) {
							View view = View.inflate(mContext, R.layout.item_image_recommend, null);
							iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
							Glide.with(mContext).load(IMAGEURL + urlArry[i]).into(iv_item_image);
							ll_image2.addView(view);
							setImageClick(iv_item_image, i, imageUrl);
						}
						for (int i = 6; i < urlArry.length; i++) {
							View view = View.inflate(mContext, R.layout.item_image_recommend, null);
							iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
							Glide.with(mContext).load(IMAGEURL + urlArry[i]).into(iv_item_image);
							ll_image3.addView(view);
							setImageClick(iv_item_image, i, imageUrl);
						}
					}
				}
			}
		} else {//转发动态
			// The preview frame fl_zhuanfa shows only when the forwarded post has a picture or
			// video path.
			if (TextUtils.isEmpty(item.getForwardPicAddr())) {//转发动态没有图片
				holder.setGone(R.id.fl_zhuanfa, false);
			} else {//转发动态有图片
				holder.setGone(R.id.fl_zhuanfa, true);
				if (CommonUtil.isVideo(item.getForwardPicAddr())) {//转发动态有视频
					holder.setGone(R.id.iv__zhuanfa_play, true);
					RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_zhuanfa);
					// Only a forwarded video makes rl_zhuanfa open the forwarded post's detail,
					// using forwardId and forwardUserId. A forwarded picture hides the play icon
					// and gets no handler here.
					relativeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CommonUtil.forwardDetail(mContext, item.getForwardId(), item.getForwardUserId());
						}
					});
				} else {
					holder.setGone(R.id.iv__zhuanfa_play, false);
				}
				holder.setGone(R.id.iv_zhuanfa, true);
				Glide.with(mContext).load(IMAGEURL + item.getForwardPicAddr()).into((ImageView) holder.getView(R.id.iv_zhuanfa));
			}
			// The forwarded block and its author and text are shown whether or not there is a
			// preview image.
			holder.setGone(R.id.rl_zhuanfa, true);
			holder
					.setText(R.id.tv_zhuangfa_name, item.getForwardNickName())
					.setText(R.id.tv_zhuangfa_content, CommonUtil.utf8ToString(item.getForwardContent()));
		}

	}

	//给图片设置点击事件
	private void setImageClick(ImageView iv_item_image, int j, String imageUrl) {
		// The picture index is stored as the view's id, replacing the id from the inflated layout,
		// and read back on click. The viewer gets that index and the full comma string, so it
		// opens at the tapped picture.
		iv_item_image.setId(j);
		iv_item_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonUtil.lookImageDetail(mContext, iv_item_image.getId(), imageUrl);
			}
		});
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
		// An empty payload means a full bind. A non-empty payload refreshes the like count and the
		// like and collection icons and leaves the images alone.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			// Reads item position - 1, the same one-row offset that convert's divider check relies
			// on. Here an empty isAgree or isCollection gives the unfilled icon, while null still
			// gives the filled one.
			holder.setText(R.id.tv_zan, data.get(position - 1).getAgreeCount());

			if ("0".equals(data.get((position - 1)).getIsAgree())) {
				holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
			} else if (!"".equals(data.get(position - 1).getIsAgree())) {
				holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan_yes);
			} else {
				holder.setImageResource(R.id.iv_zan, R.mipmap.ic_dianzan);
			}

			if ("0".equals(data.get((position - 1)).getIsCollection())) {
				holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
			} else if (!"".equals(data.get(position - 1).getIsCollection())) {
				holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang_yes);
			} else {
				holder.setImageResource(R.id.iv_shoucang, R.mipmap.ic_shoucang);
			}
		}
	}

}
