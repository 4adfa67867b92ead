/*
 * Shows a channel's hot dynamics in a pull-to-refresh RecyclerView, with like, collect, share and
 * open actions on each row. Pages come from ChannelPresent.findChannelHotDynamicList and return
 * through resultChannelHotDynamicList. Page 1 is displayed and page 2 is requested at once into
 * cashList. Each time scrolling stops at the last row, the cached page is appended and the next
 * one requested. Like and collect taps update the row locally before calling the presenter, and
 * pull-to-refresh or a Constant.RESULT_CODE activity result restart from page 1.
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
 * Serves as view, child-click listener and refresh listener at once, so presenter results, row
 * taps and pulls all act on the same list, cache and page counter.
 */
public class ChannelDetailHotFragment extends BaseMvpFragment<ChannelPresent> implements ChannelView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_attention)
    RecyclerView rl_attention;

    /**
     * The adapter is built on this exact list, so rows must be added and cleared in place for it
     * to see them.
     */
    private List<ChannelDetailBean.DataBean.ListBean> channelDetailList = new ArrayList<>();
    private ChannelDetailAdapter channelDetailAdapter;

    private String userId;
    private String channelId;

    /**
     * Prefetched page waiting to be shown. Each later-page response overwrites it, and the scroll
     * listener empties it after appending it.
     */
    private List<ChannelDetailBean.DataBean.ListBean> cashList = new ArrayList<>();
    /**
     * Next page to request. Once the first response arrives it runs one ahead of what is shown,
     * e.g. 2 while only page 1 is visible and page 2 is being fetched.
     */
    private int page = 1;

    /**
     * The channel id travels in the arguments Bundle because initView reads it from
     * getArguments(), which is only set when the fragment is built here.
     */
    public static ChannelDetailHotFragment newInstence(String channelId) {
        ChannelDetailHotFragment fragment = new ChannelDetailHotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_channel_detail;
    }

    @Override
    public void initView() {
        // Load-more is disabled on the layout since paging comes from the scroll listener instead.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rl_attention.setLayoutManager(layoutManager);
        // Fires when scrolling stops with the last row in view. An empty list also matches,
        // because findLastVisibleItemPosition gives -1, which equals 0 - 1.
        rl_attention.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断滑下来的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // An empty cache means the last prefetch returned no rows, so scrolling no
                    // longer requests anything.
                    if (cashList.size() > 0) {
                        channelDetailList.addAll(cashList);
                        cashList.clear();
                        channelDetailAdapter.notifyDataSetChanged();
                        // Advancing after the append makes the following request fetch the page
                        // after the one just shown, e.g. showing page 3 then requesting page 4.
                        page++;
                        getHttpData();
                    }
                }
            }
        });
        // Row spacing is 7dp, converted to pixels, in the app_bg color.
        rl_attention.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, CommonUtil.dip2px(getActivity(), 7), getResources().getColor(R.color.app_bg)));
        channelDetailAdapter = new ChannelDetailAdapter(channelDetailList);
        channelDetailAdapter.setOnItemChildClickListener(this);
        rl_attention.setAdapter(channelDetailAdapter);
        // Defaults to "" when no user id is saved. The value is passed to every presenter call.
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        channelId = getArguments().getString("channelId");
    }

    @Override
    public void getData() {
        getHttpData();
    }

    /**
     * Requests the current page with Constant.rows rows, or only shows a network toast when
     * offline, without changing page.
     */
    private void getHttpData() {
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            presenter.findChannelHotDynamicList(userId, channelId, page + "", Constant.rows);
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络设置");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_zan:
                // A like flag of "0" means not liked, and any other value, null included, unlikes.
                // For example, an agreeCount of "5" becomes "6" or "4"; a non-numeric count makes
                // Integer.parseInt throw.
                if ("0".equals(channelDetailList.get(position).getIsAgree())) {
                    channelDetailList.get(position).setIsAgree("1");
                    channelDetailList.get(position).setAgreeCount(1 + Integer.parseInt(channelDetailList.get(position).getAgreeCount()) + "");
                    // Redraws the row at once, passing the list size as payload, before the
                    // presenter call below reaches the server.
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
                // The collect flag flips between "0" and "1" the same way, with no counter to
                // adjust.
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
                    // Only the first of the comma-separated picture addresses is shared. An empty
                    // or null field leaves picUrl as "".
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
                    // Every screen opened from here uses request code 1, so onActivityResult can
                    // reload the list when it returns Constant.RESULT_CODE.
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class)
                            .putExtra("id", channelDetailList.get(position).getDynamicId())
                            .putExtra("personalId", channelDetailList.get(position).getUserId()), 1);
                }
                break;
            case R.id.iv_user:
                if (Utils.isNotFastClick())
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class)
                            .putExtra("lookUserId", channelDetailList.get(position).getUserId()), 1);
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
     * A non-null response keeps the local change already applied, and only a null one shows a
     * server-error toast. The next three handlers work the same way.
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
     * The channel-list, join and detail-list callbacks are empty in this screen.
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

    /**
     * Any non-null response is used without checking a status flag. A page-1 response replaces the
     * list, sets page to 2 and requests page 2. Later responses only overwrite cashList.
     */
    @Override
    public void resultChannelHotDynamicList(ChannelDetailBean bean) {
        if (bean != null) {
            if (page == 1) {
                channelDetailList.clear();
                // If page 1 has no rows the screen stays empty, yet page 2 is still requested.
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
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultChannelDetailDynamicList(ChannelDetailBean bean) {

    }

    /**
     * A presenter is created and attached only when null is passed in. A non-null argument is not
     * kept.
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
        // Setting page back to 1 makes the reply take the page-1 branch, which clears and refills
        // the shown list.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getData();
        }
    }

    /**
     * Waits 2000 ms, then restarts at page 1 and requests it. The refresh indicator is closed as
     * soon as the request is sent, not when data comes back.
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
