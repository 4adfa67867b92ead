/*
 * Shows the user accounts found by a community search and lets the user follow or unfollow them
 * from the list. Paging works as in the trend search: page 1 is shown and page 2 is fetched into
 * cashList at once, and each later page waits there until a scroll to the last row appends it and
 * requests the next one. The query comes from the arguments or from an EventBus message, and
 * pull-to-refresh or a return from a profile screen reloads from page 1. Follow changes are shown
 * at once, and each confirmed change is posted on EventBus.
 */
package com.rallevo.coach.community.search.fragment;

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
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.adapter.SearchUserAdapter;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.community.search.present.CommunitySearchPresent;
import com.rallevo.coach.community.search.view.CommunitySearchView;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchTypeUserFragment extends BaseMvpFragment<CommunitySearchPresent> implements CommunitySearchView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_personal)
    RecyclerView rl_personal;
    /**
     * Page most recently requested; 1 makes resultSearchResult replace the list instead of
     * buffering the answer.
     */
    private int page = 1;
    List<SearchCommunityBean.DataBean.AccountArrayBean> accountArrayBeanList = new ArrayList<>();

    /**
     * Next page fetched ahead of time; it stays empty when the last answer had no accounts, which
     * ends paging.
     */
    List<SearchCommunityBean.DataBean.AccountArrayBean> cashList = new ArrayList<>();
    private String userId;

    private String searchContent;

    private SearchUserAdapter searchPersonalAdapter;

    public static SearchTypeUserFragment newInstence(String content) {
        SearchTypeUserFragment fragment = new SearchTypeUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchContent", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_user_all;
    }

    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册事件
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//注销事件
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(MsgType msg) {
        // An empty message text keeps the previous query, yet the list is still reloaded from page
        // 1.
        if (msg.getType() == Constant.UPDATE_SEARCH_USER) {
            if (!TextUtils.isEmpty(msg.getMsg())) {
                searchContent = msg.getMsg();
            }
            page = 1;
            getHttpData();
        }
    }

    @Override
    public void initView() {
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        // Read once and sent with every search and follow request.
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        //设置线性布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rl_personal.setLayoutManager(layoutManager);
        rl_personal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Appends the buffered page only when scrolling has stopped on the last row
                    // and something is buffered, then asks for the page after it into the now
                    // empty cache.
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && cashList.size() > 0) {

                        accountArrayBeanList.addAll(cashList);
                        cashList.clear();
                        searchPersonalAdapter.notifyDataSetChanged();
                        page += 1;
                        getHttpData();
                    }
                }
            }
        });

        // The adapter is built over accountArrayBeanList itself; child clicks drive following and
        // row clicks open profiles.
        searchPersonalAdapter = new SearchUserAdapter(accountArrayBeanList);
        searchPersonalAdapter.setOnItemChildClickListener(this);
        searchPersonalAdapter.setOnItemClickListener(this);
        rl_personal.setAdapter(searchPersonalAdapter);
    }

    @Override
    public void getData() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            searchContent = arguments.getString("searchContent");
        }
        getHttpData();
    }

    //网络请求
    private void getHttpData() {
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            // Same request as the trend search but with the search type "1"; with no network only
            // a toast is shown.
            presenter.findSearchResult(userId, searchContent, "", "1", page + "", Constant.rows);
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络设置");
        }
    }

    @Override
    public void resultSearchResult(SearchCommunityBean dataBean) {

        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {
                // Page 1 clears both lists so nothing from an earlier query remains, shows the
                // accounts and at once requests page 2 into the cache.
                if (page == 1) {
                    accountArrayBeanList.clear();
                    cashList.clear();
                    if (dataBean.getData().getAccountArray() != null && dataBean.getData().getAccountArray().size() > 0) {
                        accountArrayBeanList.addAll(dataBean.getData().getAccountArray());
                    }
                    searchPersonalAdapter.notifyDataSetChanged();
                    page += 1;
                    getHttpData();

                } else {
                    // Later pages only fill cashList; the scroll listener moves them into view.
                    cashList.clear();
                    if (dataBean.getData().getAccountArray() != null && dataBean.getData().getAccountArray().size() > 0) {
                        cashList.addAll(dataBean.getData().getAccountArray());
                    }

                }
            } else {
                ToastUtils.showShort(getActivity(), dataBean.getMsg());
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }


    @Override
    public void resultZanCommentResult(PublishResultBean dataBean) {

    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean dataBean) {

    }

    @Override
    public void resultAttentionUserResult(PublishResultBean dataBean) {
        // A confirmed follow posts UPDATE_ATTENTION with empty text to EventBus subscribers; this
        // fragment's own onEvent reloads only on UPDATE_SEARCH_USER.
        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean dataBean) {
        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean dataBean) {

    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean dataBean) {

    }

    @Override
    public void requestErrResult(String msg) {

    }

    @Override
    public void setPresenter(CommunitySearchPresent presenter) {
        // A presenter is created and attached only when called with null; a non-null argument is
        // not stored.
        if (null == presenter) {
            this.presenter = new CommunitySearchPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_guanzhu:
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    // The follow flag is "0" or "1"; it is flipped and the list is redrawn before
                    // the request is sent, and with no network nothing changes and a toast is
                    // shown.
                    if ("0".equals(accountArrayBeanList.get(position).getIsFollowd())) {
                        accountArrayBeanList.get(position).setIsFollowd("1");
                        searchPersonalAdapter.notifyDataSetChanged();
                        presenter.attentUser(accountArrayBeanList.get(position).getId(), userId);
                    } else {
                        accountArrayBeanList.get(position).setIsFollowd("0");
                        searchPersonalAdapter.notifyDataSetChanged();
                        presenter.cancleAttentUser(accountArrayBeanList.get(position).getId(), userId);
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "请检查网络设置");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped account's profile under request code 1, only when Utils.isNotFastClick
        // returns true.
        if (Utils.isNotFastClick()) {
            startActivityForResult(new Intent(getActivity(), PersonalActivity.class)
                    .putExtra("lookUserId", accountArrayBeanList.get(position).getId()), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any opened profile returning Constant.RESULT_CODE under request code 1 reloads the list
        // from page 1.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            //刷新
            page = 1;
            getHttpData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //头部刷新操作
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2000 ms after the pull; finishRefresh follows the request at once rather
                // than waiting for its answer.
                page = 1;
                getHttpData();
                refreshLayout.finishRefresh();//结束刷新
            }
        }, 2000);
    }
}
