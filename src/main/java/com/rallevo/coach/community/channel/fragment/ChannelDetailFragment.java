/*
 * Shows one channel's list of dynamics in a pull-to-refresh RecyclerView and lets the user like,
 * collect, share or open each entry. The fragment asks ChannelPresent for pages and gets them back
 * through the ChannelView callbacks. resultChannelDetailDynamicList puts page 1 on screen and at
 * once requests page 2 into cashList. The scroll listener later moves that cached page into view
 * and requests the next, so one page is always fetched ahead. Like and collect taps change the
 * local item first, redraw it, then tell the presenter, while refresh and a matching activity
 * result both restart at page 1.
 */
package com.rallevo.coach.community.channel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpFragment;
import com.rallevo.coach.community.channel.adapter.ChannelDetailAdapter;
import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.channel.model.ChannelDetailBean;
import com.rallevo.coach.community.channel.present.ChannelPresent;
import com.rallevo.coach.community.channel.view.ChannelView;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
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

/**
 * Acts as the ChannelView for its presenter, the child-click listener for the adapter and the
 * refresh listener for the layout, so all three feed into the same list and page state.
 */
public class ChannelDetailFragment extends BaseMvpFragment<ChannelPresent> implements ChannelView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_attention)
    RecyclerView rl_attention;

    /**
     * Rows bound to the adapter. The adapter is built on this same list instance in initView, so
     * the list must be changed in place and never reassigned.
     */
    private List<ChannelDetailBean.DataBean.ListBean> channelDetailList = new ArrayList<>();
    private ChannelDetailAdapter channelDetailAdapter;

    private String userId;
    private String channelId;

    /**
     * Holds the most recently fetched page that is not on screen yet. It is replaced on every
     * later-page response and emptied when the scroll listener moves it into channelDetailList.
     */
    private List<ChannelDetailBean.DataBean.ListBean> cashList = new ArrayList<>();
    /**
     * Page number sent with the next request, starting at 1. After the first response it stays one
     * ahead of the shown pages: with pages 1 and 2 shown it is 3, and page 3 is the one fetched
     * into cashList.
     */
    private int page = 1;

    /**
     * Stores the channel id in the arguments Bundle, where initView reads it back. The fragment
     * must be created here for getArguments() to be non-null.
     */
    public static ChannelDetailFragment newInstence(String channelId){
        ChannelDetailFragment fragment = new ChannelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId",channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_channel_detail;
    }

    @Override
    public void initView() {
        // Built-in load-more is off because the scroll listener below drives paging.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rl_attention.setLayoutManager(layoutManager);
        // Loads more when scrolling stops with the last row visible. With an empty list,
        // findLastVisibleItemPosition returns NO_POSITION (-1), which equals getItemCount() - 1,
        // so the test passes and the cashList check decides.
        rl_attention.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断滑下来的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // Only a non-empty cached page is shown. If the last response held no rows,
                    // nothing more is requested from scrolling until the list restarts at page 1.
                    if (cashList.size() > 0) {
                        channelDetailList.addAll(cashList);
                        cashList.clear();
                        channelDetailAdapter.notifyDataSetChanged();
                        // The page advances after the cache is consumed, so the request below
                        // prefetches the page after the one just shown.
                        page++;
                        getHttpData();
                    }
                }
            }
        });
        // Adds a 7dp gap between rows, converted to pixels and painted in the app_bg color.
        rl_attention.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, CommonUtil.dip2px(getActivity(), 7),getResources().getColor(R.color.app_bg)));
        channelDetailAdapter = new ChannelDetailAdapter(channelDetailList);
        channelDetailAdapter.setOnItemChildClickListener(this);
        rl_attention.setAdapter(channelDetailAdapter);
        // Read from shared preferences, with "" when absent. It is sent with every list, like and
        // collect request.
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        // Must be set before getData runs, since getHttpData sends it.
        channelId = getArguments().getString("channelId");
    }

    @Override
    public void getData() {
        getHttpData();
    }

    /**
     * Sends one request for the current page with Constant.rows rows. When offline it only shows a
     * toast and leaves page as it is, so nothing retries by itself.
     */
    private void getHttpData() {
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            presenter.findChannelDetailDynamicList(userId, channelId, page + "", Constant.rows);
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络设置");
        }
    }

    /**
     * The position indexes channelDetailList, the list the adapter shares, so it refers to the
     * tapped row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_zan:
                // Any value other than "0", including null, counts as already liked and takes the
                // unlike branch. The count is kept as a string, so "12" becomes "13" on like and
                // "11" on unlike, and a non-numeric count makes Integer.parseInt throw.
                if ("0".equals(channelDetailList.get(position).getIsAgree())) {
                    channelDetailList.get(position).setIsAgree("1");
                    channelDetailList.get(position).setAgreeCount(1 + Integer.parseInt(channelDetailList.get(position).getAgreeCount()) + "");
                    // The row is redrawn before the server answers, with the list size passed as
                    // the change payload.
                    channelDetailAdapter.notifyItemChanged(position, channelDetailList.size());
                    presenter.saveDynamicAgree(channelDetailList.get(position).getDynamicId(), userId, "0");
                } else {
                    channelDetailList.get(position).setIsAgree("0");
                    channelDetailList.get(position).setAgreeCount(Integer.parseInt(channelDetailList.get(position).getAgreeCount()) - 1 + "");
                    channelDetailAdapter.notifyItemChanged(position, channelDetailList.size());
                    presenter.cancelDynamicAgree(channelDetailList.get(position).getDynamicId(), userId, "0");
                }
                break;
            case R.id.iv_shoucang:
                // The same flip for the collect flag: "0" means not collected and any other value
                // takes the uncollect branch. No count changes here.
                if ("0".equals(channelDetailList.get(position).getIsCollection())) {
                    channelDetailList.get(position).setIsCollection("1");
                    channelDetailAdapter.notifyItemChanged(position, channelDetailList.size());
                    presenter.saveDynamicCollection(channelDetailList.get(position).getDynamicId(), userId);
                } else {
                    channelDetailList.get(position).setIsCollection("0");
                    channelDetailAdapter.notifyItemChanged(position, channelDetailList.size());
                    presenter.cancelDynamicCollection(channelDetailList.get(position).getDynamicId(), userId);
                }
                break;
            case R.id.ll_zhuanfa:
                if (Utils.isNotFastClick()) {
                    String picUrl = "";
                    // Picture addresses are comma-separated and only the first is shared, so
                    // "a.jpg,b.jpg" gives "a.jpg". With none, an empty picUrl is passed.
                    if (!TextUtils.isEmpty(channelDetailList.get(position).getPictureAddr())) {
                        String[] split = channelDetailList.get(position).getPictureAddr().split(",");
                        picUrl = split[0];
                    }
                    String dynamicId = channelDetailList.get(position).getDynamicId();
                    String nickName = channelDetailList.get(position).getNickName();
                    String dynamicContent = channelDetailList.get(position).getDynamicContent();
                    ShareUtil.communityShare(getActivity(), nickName, dynamicContent, picUrl, dynamicId);
                }
                break;
            case R.id.ll_comment:
                if (Utils.isNotFastClick()) {
                    // Request code 1 is used for every screen opened here, and onActivityResult
                    // reloads from page 1 when that screen returns Constant.RESULT_CODE.
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class)
                            .putExtra("id", channelDetailList.get(position).getDynamicId())
                            .putExtra("personalId", channelDetailList.get(position).getUserId()), 1);
                }
                break;
            // Avatar and name taps both open the author's profile with lookUserId.
            case R.id.iv_user:
                if (Utils.isNotFastClick())
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class)
                            .putExtra("lookUserId", channelDetailList.get(position).getUserId()), 1);
                break;
            case R.id.tv_name:
                if (Utils.isNotFastClick())
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class)
                            .putExtra("lookUserId", channelDetailList.get(position).getUserId()), 1);
                break;
            case R.id.ll_detail:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class)
                            .putExtra("id", channelDetailList.get(position).getDynamicId())
                            .putExtra("personalId", channelDetailList.get(position).getUserId()), 1);
                }
                break;
        }

    }

    @Override
    public void requestErrResult(String msg) {

    }

    /**
     * A non-null response leaves the already-applied local change as it is. Only a null response
     * is reported, as a server-error toast, and the three handlers below behave the same way.
     */
    @Override
    public void resultZanCommentResult(PublishResultBean bean) {
        if (bean != null) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean bean) {
        if (bean != null) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean bean) {
        if (bean != null) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean bean) {
        if (bean != null) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    /**
     * The channel-list, join and hot-list callbacks of ChannelView have empty bodies in this
     * screen.
     */
    @Override
    public void resultChannelList(ChannelBean bean) {

    }

    @Override
    public void resultJoinChannelList(PublishResultBean bean) {

    }

    @Override
    public void resultCancleJoinChannelList(PublishResultBean bean) {

    }

    @Override
    public void resultChannelHotDynamicList(ChannelDetailBean bean) {

    }

    /**
     * With flg 1, a page-1 response replaces the shown list, advances page to 2 and at once
     * requests page 2. That response reaches the else branch and only fills cashList. Any other
     * flg shows the server message and changes nothing.
     */
    @Override
    public void resultChannelDetailDynamicList(ChannelDetailBean bean) {
        if (bean != null) {
            if (bean.getFlg() == 1) {
                if (page == 1) {
                    channelDetailList.clear();
                    // A null or empty list on page 1 leaves the screen empty, but page 2 is still
                    // requested.
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0)
                        channelDetailList.addAll(bean.getData().getList());
                    channelDetailAdapter.notifyDataSetChanged();
                    page++;
                    getData();
                } else {
                    cashList.clear();
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0)
                        cashList.addAll(bean.getData().getList());
                }
            } else {
                ToastUtils.showShort(getActivity(), bean.getMsg());
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    /**
     * Creates and attaches a presenter only when given null. A non-null argument is not stored.
     */
    @Override
    public void setPresenter(ChannelPresent present) {
        if (present == null) {
            presenter = new ChannelPresent();
            presenter.attachView(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting to page 1 makes the next response take the page-1 branch, which clears and
        // refills the whole list.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getData();
        }
    }

    /**
     * After a 2000 ms delay it restarts at page 1 and sends the request. finishRefresh is called
     * right after the request goes out, not when the response arrives.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getHttpData();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }
}
