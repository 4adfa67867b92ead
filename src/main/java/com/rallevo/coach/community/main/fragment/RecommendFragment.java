/*
 * Shows a feed of recommended trends in a RecyclerView, topped by a header with a channel row, an
 * all-channels link and a search entry. getData asks the presenter for the current page, and the
 * presenter answers through resultRecommendTrendList. A page-1 answer replaces the list, rebuilds
 * the channel row and at once prefetches page 2 into cashList. Scrolling to the bottom appends
 * that cache and fetches the next page into it. Pull-to-refresh, the UPDATE_RECOMMEND event and a
 * RESULT_CODE return from any screen opened here all reset to page 1. Like and collect taps change
 * the item locally first, then tell the presenter.
 */
package com.rallevo.coach.community.main.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpFragment;
import com.rallevo.coach.community.channel.activity.ChannelActivity;
import com.rallevo.coach.community.channel.activity.ChannelDetailActivity;
import com.rallevo.coach.community.main.adapter.RecommendAdapter;
import com.rallevo.coach.community.main.model.AttentionTrendBean;
import com.rallevo.coach.community.main.model.RecommendTrendBean;
import com.rallevo.coach.community.main.present.CommunityMainPresent;
import com.rallevo.coach.community.main.view.CommunityMainView;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.activity.CommunitySearchActivity;
import com.rallevo.coach.community.trend.activity.TrendsDetailActivity;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.ShareUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.rallevo.coach.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * 推荐界面
 * ================================================
 */

public class RecommendFragment extends BaseMvpFragment<CommunityMainPresent> implements CommunityMainView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    /**
     * Pull-down refresh only: initView turns load-more off, because paging is driven by the scroll
     * listener instead.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_recommend)
    RecyclerView rl_recommend;

    /**
     * Rows shown by the adapter. The list is handed to RecommendAdapter at construction and later
     * changed in place, each change followed by a notify call.
     */
    private List<RecommendTrendBean.DataBean.ListBean> recommendList = new ArrayList<>();
    /**
     * Holds the next page, fetched ahead of time and appended only when the user reaches the
     * bottom. An empty cache means there is nothing to append yet.
     */
    private List<RecommendTrendBean.DataBean.ListBean> cashList = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    /**
     * Inflated once in initView. setChannelContent looks up ll_channel inside it, so initView must
     * run before any page-1 result arrives.
     */
    private View headView;

    private String userId;
    /**
     * Next page number to request; 1 means reload the whole feed and rebuild the header.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView() {
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rl_recommend.setLayoutManager(layoutManager);
        rl_recommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when scrolling stops with the last adapter position visible. The item
                // count includes the header view: a header plus 10 rows gives 11, so position 10
                // must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {// 到底部
                    // Paging advances only by consuming the cache. After page 1 loads, page is 2
                    // and page 2 waits in cashList. Reaching the bottom appends it, sets page to 3
                    // and fetches page 3 into the cache.
                    if (cashList.size() > 0) {
                        recommendList.addAll(cashList);
                        cashList.clear();
                        recommendAdapter.notifyDataSetChanged();
                        page++;
                        getData();
                    }
                }
            }

        });
        // Empty string when no user is stored. It is sent with every presenter request and passed
        // to the channel screens.
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        // 7dp gap between rows, drawn in the app background color.
        rl_recommend.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, CommonUtil.dip2px(getActivity(), 7), getResources().getColor(R.color.app_bg)));
        recommendAdapter = new RecommendAdapter(recommendList);
        recommendAdapter.setOnItemChildClickListener(this);

        rl_recommend.setAdapter(recommendAdapter);

        // The RecyclerView's parent supplies layout params without attaching the view. Adding it
        // as an adapter header shifts every row's adapter position up by one.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_recommend, (ViewGroup) rl_recommend.getParent(), false);
        TextView tv_all_channel = headView.findViewById(R.id.tv_all_channel);
        LinearLayout ll_search = headView.findViewById(R.id.ll_search);
        recommendAdapter.addHeaderView(headView);

        tv_all_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChannelActivity.class).putExtra("type", 2).putExtra("userId", userId));
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every screen opened from here uses request code 1, so onActivityResult can
                // reload the feed when one of them returns RESULT_CODE.
                startActivityForResult(new Intent(getActivity(), CommunitySearchActivity.class).putExtra("type", 1), 1);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart but unregistration only in onDestroy, so the
        // isRegistered check keeps a repeated onStart from registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgType message) {
        // Reloads from the first page, which also rebuilds the channel header.
        if (message.getType() == Constant.UPDATE_RECOMMEND) {
            page = 1;
            getData();
        }

    }

    @Override
    public void getData() {
        // Offline, only a toast is shown and no request is sent, so no result callback follows.
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            presenter.findRecommendTrendList(userId, page + "", Constant.rows);
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络设置");
        }
    }

    @Override
    public void setPresenter(CommunityMainPresent presenter) {
        if (presenter == null) {
            this.presenter = new CommunityMainPresent();
            this.presenter.attachView(this);
        }
    }

    /**
     * position indexes recommendList without the header, which is why each notifyItemChanged below
     * adds 1 to reach the adapter position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_shoucang:
                //收藏
                if (Utils.isNotFastClick()) {
                    // Only "0" counts as not collected; any other value is treated as collected,
                    // so the tap cancels.
                    if ("0".equals(recommendList.get(position).getIsCollection())) {
                        // 点击收藏
                        recommendList.get(position).setIsCollection("1");
                        // The list size is passed as the change payload. The flag is flipped
                        // before the server call, and the result callbacks never revert it.
                        recommendAdapter.notifyItemChanged(position + 1, recommendList.size());
                        recommendAdapter.setNewData(recommendList);
                        presenter.saveDynamicCollection(recommendList.get(position).getDynamicId(), userId);
                    } else {
                        // 取消收藏
                        recommendList.get(position).setIsCollection("0");
                        recommendAdapter.notifyItemChanged(position + 1, recommendList.size());
                        presenter.cancelDynamicCollection(recommendList.get(position).getDynamicId(), userId);
                    }
                }
                break;
            case R.id.iv_user:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class).putExtra("lookUserId", recommendList.get(position).getUserId()), 1);

                }
            case R.id.tv_name:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class).putExtra("lookUserId", recommendList.get(position).getUserId()), 1);
                }
                break;
            // Like taps check for a network connection instead of guarding against fast clicks.
            case R.id.iv_zan:
                // 点赞
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    if ("0".equals(recommendList.get(position).getIsAgree())) {
                        //点赞
                        recommendList.get(position).setIsAgree("1");
                        // The count is stored as a string, so it is parsed, changed and written
                        // back, e.g. "4" becomes "5". A non-numeric count throws
                        // NumberFormatException.
                        recommendList.get(position).setAgreeCount((Integer.parseInt(recommendList.get(position).getAgreeCount()) + 1) + "");
                        recommendAdapter.notifyItemChanged(position + 1, recommendList.size());
                        presenter.saveDynamicAgree(recommendList.get(position).getDynamicId(), userId, "0");// 0动态
                    } else {
                        //取消点赞
                        recommendList.get(position).setIsAgree("0");
                        recommendList.get(position).setAgreeCount((Integer.parseInt(recommendList.get(position).getAgreeCount()) - 1) + "");
                        recommendAdapter.notifyItemChanged(position + 1, recommendList.size());
                        presenter.cancelDynamicAgree(recommendList.get(position).getDynamicId(), userId, "0");
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "请检查网络设置");
                }
                break;
            case R.id.ll_comment:
                // 跳转评论页面
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class).putExtra("id", recommendList.get(position).getDynamicId()).putExtra("personalId", recommendList.get(position).getUserId()), 1);
                }
                break;
            case R.id.ll_detail:
                // 跳转评论页面
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class).putExtra("id", recommendList.get(position).getDynamicId()).putExtra("personalId", recommendList.get(position).getUserId()), 1);
                }
                break;
            case R.id.ll_zhuanfa:
                // The share image is the first entry of the comma-separated picture list, e.g.
                // "a.jpg,b.jpg" gives "a.jpg", or an empty string when there are no pictures.
                String url;
                if (!TextUtils.isEmpty(recommendList.get(position).getPictureAddr())) {
                    url = recommendList.get(position).getPictureAddr().split(",")[0];
                } else {
                    url = "";
                }
                String id = recommendList.get(position).getDynamicId();
                // The author's nickname becomes the share title.
                String title = recommendList.get(position).getNickName();
                String content = recommendList.get(position).getDynamicContent();
                ShareUtil.communityShare(getActivity(), title, content, url, id);
                break;
        }
    }

    @Override
    public void resultRecommendTrendList(RecommendTrendBean data) {
        // A null response is ignored and leaves the list and cache unchanged.
        if (data != null) {
            if (page == 1) {
                // getChannelList must not be null, because setChannelContent iterates it.
                setChannelContent(data.getData().getChannelList());
                recommendList.clear();
                if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                    recommendList.addAll(data.getData().getList());
                }
                recommendAdapter.notifyDataSetChanged();
                // Bumps to page 2 and prefetches it into cashList, so the first scroll to the
                // bottom can append at once.
                page++;
                getData();
            } else {
                // Later pages replace the cache instead of adding to it, so at most one page is
                // buffered.
                cashList.clear();
                if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                    cashList.addAll(data.getData().getList());
                }
            }

        }
    }

    /**
     * Like, unlike, collect and uncollect results only report a null response; a non-null flag is
     * read but not acted on.
     */
    @Override
    public void resultZanCommentResult(PublishResultBean data) {
        if (data != null) {
            data.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean data) {
        if (data != null) {
            data.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean data) {
        if (data != null) {
            data.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean data) {
        if (data != null) {
            data.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    /**
     * Rebuilds the header's channel row from a page-1 response. Clearing it first keeps repeated
     * reloads from duplicating channels.
     */
    private void setChannelContent(final List<RecommendTrendBean.DataBean.ChannelListBean> channelList) {
        LinearLayout ll_channel = headView.findViewById(R.id.ll_channel);
        ll_channel.removeAllViews();
        for (int i = 0; i < channelList.size(); i++) {
            final View view = View.inflate(getActivity(), R.layout.item_recommend_channel, null);
            ImageView iv_channel = view.findViewById(R.id.iv_channel);
            final LinearLayout ll_child = view.findViewById(R.id.ll_child);
            // The icon path is appended to a fixed server base URL.
            Glide.with(getActivity()).load("http://203.0.113.10:9001/" + channelList.get(i).getIcon()).into(iv_channel);
            TextView tv_channel_name = view.findViewById(R.id.tv_channel_name);
            // Only the first channel gets margins: 20dp on the left and 25dp on the right.
            if (i == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_child.getLayoutParams();
                layoutParams.setMargins(CommonUtil.dip2px(getActivity(), 20), 0, CommonUtil.dip2px(getActivity(), 25), 0);
                ll_child.setLayoutParams(layoutParams);
            }
            // The index is stored as the view id so the click handler can map the tap back to its
            // entry in channelList.
            ll_child.setId(i);
            tv_channel_name.setText(channelList.get(i).getChannelName());
            ll_channel.addView(view);
            ll_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNotFastClick()) {
                        Intent intent = new Intent(getActivity(), ChannelDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("userId", userId);
                        intent.putExtra("channelId", channelList.get(ll_child.getId()).getChannelId());
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started with request code 1 that returns RESULT_CODE triggers a full reload
        // from page 1.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getData();
        }
    }

    /**
     * Request errors are ignored here.
     */
    @Override
    public void requestErrResult(String msg) {

    }

    /**
     * This screen shows no attention trends, so the result is ignored.
     */
    @Override
    public void resultAttentTrendList(AttentionTrendBean data) {

    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Waits 2000 ms before reloading. finishRefresh runs right after the request is issued,
        // not when results arrive.
        refreshlayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                page = 1;
                getData();
                refreshlayout.finishRefresh();
            }
        }, 2000);
    }
}
