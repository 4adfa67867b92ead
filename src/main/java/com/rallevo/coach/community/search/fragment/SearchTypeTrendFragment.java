/*
 * Shows the trend results of a community search in a pull-to-refresh list, keeping one page
 * fetched ahead. getData reads the query that newInstence stored and calls getHttpData, and the
 * answer arrives in resultSearchResult. Page 1 fills trendList and at once asks for page 2, which
 * is held in cashList until the scroll listener sees the last row, appends it and fetches the next
 * page. EventBus messages, results from opened screens and pull-to-refresh all set page back to 1
 * and reload. Row taps flip the collect and like flags on the row before the presenter is told.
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
import com.rallevo.coach.community.search.adapter.SearchTypeTrendAdapter;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.community.search.present.CommunitySearchPresent;
import com.rallevo.coach.community.search.view.CommunitySearchView;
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
 * Acts as the view of CommunitySearchPresent: search answers come back through resultSearchResult,
 * and like and collect answers come back through the other result callbacks.
 */
public class SearchTypeTrendFragment extends BaseMvpFragment<CommunitySearchPresent> implements CommunitySearchView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {
    @BindView(R.id.rl_search_channel)
    RecyclerView rl_search_channel;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    /**
     * Number of the page most recently requested; each reload sets it back to 1, and
     * resultSearchResult reads 1 as "replace the list" and anything else as "buffer this page".
     */
    private int page = 1;
    private String searchContent;
    private SearchTypeTrendAdapter trendAdapter;
    /**
     * Rows the adapter shows; the adapter is built over this very list, so it is only changed in
     * place and followed by a notify call.
     */
    private List<SearchCommunityBean.DataBean.DynamicArryBean> trendList = new ArrayList<>();
    /**
     * The page fetched ahead but not yet shown; when it is empty, reaching the end of the list
     * fetches nothing more, which is how paging stops.
     */
    private List<SearchCommunityBean.DataBean.DynamicArryBean> cashList = new ArrayList<>();
    private String userId;

    /**
     * Builds the fragment with the query stored in its arguments under "searchContent", the key
     * getData reads back.
     */
    public static SearchTypeTrendFragment newInstence(String content) {
        SearchTypeTrendFragment fragment = new SearchTypeTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchContent", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_community_search_trend;
    }

    @Override
    public void initView() {
        // Load-more is off because paging is driven by the scroll listener below; only pull-down
        // refresh goes through onRefresh.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        // Read once here and sent with every search, like and collect request; an empty string
        // when nothing is stored.
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        //设置线性布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rl_search_channel.setLayoutManager(layoutManager);
        rl_search_channel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Acts only when scrolling has stopped with the last row visible and a page is
                    // buffered. Example: after page 1 is shown, page is 2 and page 2 sits in
                    // cashList; reaching the end appends it, sets page to 3 and fetches page 3
                    // into the cache.
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && cashList.size() > 0) {
                        trendList.addAll(cashList);
                        cashList.clear();
                        trendAdapter.notifyDataSetChanged();
                        page += 1;
                        getHttpData();
                    }
                }
            }
        });
        rl_search_channel.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                CommonUtil.dip2px(getActivity(), 7), getResources().getColor(R.color.app_bg)));

        // The adapter is handed trendList itself, which is why the other methods edit that list
        // and then notify the adapter.
        trendAdapter = new SearchTypeTrendAdapter(trendList);
        trendAdapter.setOnItemChildClickListener(this);

        rl_search_channel.setAdapter(trendAdapter);
    }

    @Override
    public void getData() {
        // The query comes from the arguments, and the first request goes out with page still at 1.
        Bundle arguments = getArguments();
        if (null != arguments) {
            searchContent = arguments.getString("searchContent");
        }
        getHttpData();
    }

    @Override
    public void onStart() {
        // onStart can run many times during the fragment's life while onDestroy runs once, and
        // EventBus throws when the same subscriber is registered twice, hence the check.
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
        // The new query replaces the old one as given, even when empty, and the list is reloaded
        // from page 1.
        if (msg.getType() == Constant.UPDATE_SEARCH_TREND) {
            searchContent = msg.getMsg();
            page = 1;
            getHttpData();
        }
    }

    @Override
    public void resultSearchResult(SearchCommunityBean dataBean) {
        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {
                // Page 1 means a fresh query or reload: both lists are cleared so no cached page
                // from the old query survives, the rows are shown, and page 2 is requested at once
                // to fill the cache.
                if (page == 1) {
                    trendList.clear();
                    cashList.clear();
                    if (dataBean.getData().getDynamicArry() != null && dataBean.getData().getDynamicArry().size() > 0) {
                        trendList.addAll(dataBean.getData().getDynamicArry());
                    }
                    trendAdapter.notifyDataSetChanged();
                    page += 1;
                    getHttpData();

                } else {
                    // Any later page goes only to cashList and reaches the screen when the scroll
                    // listener appends it; an empty answer leaves the cache empty.
                    cashList.clear();
                    if (dataBean.getData().getDynamicArry() != null && dataBean.getData().getDynamicArry().size() > 0) {
                        cashList.addAll(dataBean.getData().getDynamicArry());
                    }
                }
            } else {
                // When the flag is not 1, the server's own message is shown; a null answer shows a
                // generic error instead.
                ToastUtils.showShort(getActivity(), dataBean.getMsg());
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each branch reads the row at position in trendList, the same list the adapter draws.
        switch (view.getId()) {
            case R.id.iv_user:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class)
                            .putExtra("lookUserId", trendList.get(position).getUserId()), 1);
                }
            case R.id.tv_name:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class)
                            .putExtra("lookUserId", trendList.get(position).getUserId()), 1);
                }
                break;
            case R.id.iv_shoucang:            //收藏
                // The collect flag is held as "0" or "1"; it is flipped on the row and the row is
                // redrawn before the request is sent, so the icon changes without waiting for the
                // server.
                if ("0".equals(trendList.get(position).getIsCollection())) {
                    trendList.get(position).setIsCollection("1");

                    trendAdapter.notifyItemChanged(position, trendList.size() - position);
                    trendAdapter.notifyItemChanged(position, trendList.size());
                    presenter.saveDynamicCollection(trendList.get(position).getDynamicId(), userId);
                } else {
                    trendList.get(position).setIsCollection("0");

                    trendAdapter.notifyItemChanged(position, trendList.size() - position);
                    trendAdapter.notifyItemChanged(position, trendList.size());
                    presenter.cancelDynamicCollection(trendList.get(position).getDynamicId(), userId);
                }
                break;

            case R.id.iv_zan: //点赞
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    // The network is checked first, so the flag and count change only when a
                    // request can be sent. The count is a numeric string: "12" becomes "13" on
                    // like and goes back to "12" on unlike.
                    if ("0".equals(trendList.get(position).getIsAgree())) {
                        trendList.get(position).setIsAgree("1");
                        int number = Integer.parseInt(trendList.get(position).getAgreeCount()) + 1;
                        trendList.get(position).setAgreeCount(number + "");
                        trendAdapter.notifyItemChanged(position, trendList.size());
                        presenter.saveDynamicAgree(trendList.get(position).getDynamicId(), userId, "0");
                    } else {
                        trendList.get(position).setIsAgree("0");
                        int number = Integer.parseInt(trendList.get(position).getAgreeCount()) - 1;
                        trendList.get(position).setAgreeCount(number + "");
                        trendAdapter.notifyItemChanged(position, trendList.size());
                        presenter.cancelDynamicAgree(trendList.get(position).getDynamicId(), userId, "0");
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "请检查网络设置");
                }
                break;
            // The post body and the comment button open the same detail screen with the post id
            // and its author; request code 1 lets onActivityResult reload on return.
            case R.id.ll_detail: //帖子详情
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class).putExtra("id", trendList.get(position).getDynamicId())
                            .putExtra("personalId", trendList.get(position).getUserId()), 1);
                }
                break;

            case R.id.ll_comment: //评论
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class).putExtra("id", trendList.get(position).getDynamicId())
                            .putExtra("personalId", trendList.get(position).getUserId()), 1);
                }
                break;
            case R.id.ll_zhuanfa: //转发
                String imgUrl = "";
                // Only the first of the comma-separated picture addresses is shared, so
                // "a.jpg,b.jpg" gives "a.jpg"; with no picture an empty string is passed.
                if (!TextUtils.isEmpty(trendList.get(position).getPictureAddr())) {
                    imgUrl = trendList.get(position).getPictureAddr().split(",")[0];
                }
                String dynamicId = trendList.get(position).getDynamicId();
                String nickName = trendList.get(position).getNickName();
                String msg = trendList.get(position).getDynamicContent();
                ShareUtil.communityShare(getActivity(), nickName, msg, imgUrl, dynamicId);
                break;
            default:
                break;
        }
    }


    /**
     * Like, unlike, collect and uncollect answers change nothing on success because the row was
     * already updated when tapped; only a null answer raises a toast.
     */
    @Override
    public void resultZanCommentResult(PublishResultBean dataBean) {
        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {

            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean dataBean) {
        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {

            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultAttentionUserResult(PublishResultBean dataBean) {

    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean dataBean) {

    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean dataBean) {
        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {

            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean dataBean) {
        if (null != dataBean) {
            if (dataBean.getFlg() == 1) {

            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void requestErrResult(String msg) {

    }

    /**
     * Creates its own presenter and attaches this fragment as its view only when called with null;
     * a non-null argument is not stored here.
     */
    @Override
    public void setPresenter(CommunitySearchPresent presenter) {
        if (null == presenter) {
            this.presenter = new CommunitySearchPresent();
            this.presenter.attachView(this);
        }
    }


    //网络请求
    private void getHttpData() {
        // Sends the current query and page with the search type "2" and the page size
        // Constant.rows; with no network only a toast is shown.
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            presenter.findSearchResult(userId, searchContent, "", "2", page + "", Constant.rows);
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络设置");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every screen this fragment opens uses request code 1, so any of them returning
        // Constant.RESULT_CODE reloads the list from page 1.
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
                // Runs 2000 ms after the pull; finishRefresh is called right after the request is
                // sent, not when its answer arrives.
                page = 1;
                getHttpData();
                refreshLayout.finishRefresh();//结束刷新
            }
        }, 2000);
    }
}
