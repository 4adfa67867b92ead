/*
 * Shows the "all" tab of a community search: a header row of matching users above a list of posts,
 * both filled from the presenter's search result. A page-1 result resets the header and both
 * lists, then at once requests the next page into cashList. Scrolling to the bottom moves that
 * cached page into the visible list and requests the one after, so fetching always runs one page
 * ahead of what is shown. New search text arrives as an EventBus event, and pull-to-refresh or a
 * qualifying result from an opened screen reloads from page 1. Post buttons change the item
 * locally first, then call the presenter.
 */
package com.rallevo.coach.community.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpFragment;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.adapter.SearchAllTrendAdapter;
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

public class SearchTypeAllFragment extends BaseMvpFragment<CommunitySearchPresent> implements CommunitySearchView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    /**
     * Read from shared preferences in initView, empty when absent; it is sent with every search,
     * collect and agree request.
     */
    private String userId;
    private SearchAllTrendAdapter searchAllAdapter;
    /**
     * Next page number to request; right after a page-1 result it is already 2, because that page
     * is prefetched.
     */
    private int page = 1;
    private String searchContent;
    private View headView;
    private TextView tv_user;
    /**
     * Posts shown by the adapter; the adapter is built over this list object, so it is changed in
     * place and never reassigned.
     */
    private List<SearchCommunityBean.DataBean.DynamicArryBean> dynamicArryBeanList = new ArrayList<>();
    @BindView(R.id.rl_search_all)
    RecyclerView rl_search_all;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    /**
     * Holds the prefetched next page until the user reaches the bottom; empty means there is
     * nothing more to append.
     */
    private List<SearchCommunityBean.DataBean.DynamicArryBean> cashList = new ArrayList<>();

    /**
     * Stores the search text in the arguments, which getData reads back under the same
     * "searchContent" key.
     */
    public static SearchTypeAllFragment newInstence(String content) {
        SearchTypeAllFragment searchTypeAllFragment = new SearchTypeAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchContent", content);
        searchTypeAllFragment.setArguments(bundle);
        return searchTypeAllFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_community_search_all;
    }

    @Override
    public void onStart() {
        // The guard avoids registering twice when the fragment restarts, since unregistering
        // happens only in onDestroy, not in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread; an UPDATE_SEARCH_ALL event carries the new search text as its msg
     * and restarts at page 1, whose result clears both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgType msgType) {
        if (msgType.getType() == Constant.UPDATE_SEARCH_ALL) {
            searchContent = msgType.getMsg();
            page = 1;
            getHttpData();
        }
    }

    @Override
    public void initView() {
        // Built-in load-more is off; paging is driven by the scroll listener below, which uses the
        // prefetched cashList.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rl_search_all.setLayoutManager(linearLayoutManager);
        rl_search_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滑到底部时追加已预加载的下一页，并请求再下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    // Example: after the first load page is 2 and page 2 sits in cashList;
                    // reaching the bottom appends it, page becomes 3 and page 3 is fetched into
                    // cashList. An empty cache means the last fetch returned no posts, so paging
                    // stops there.
                    if (cashList.size() > 0) {
                        dynamicArryBeanList.addAll(cashList);
                        cashList.clear();
                        searchAllAdapter.notifyDataSetChanged();
                        page++;
                        getHttpData();
                    }
                }
            }
        });
        rl_search_all.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, CommonUtil.dip2px(getActivity(), 7), getResources().getColor(R.color.app_bg)));
        searchAllAdapter = new SearchAllTrendAdapter(dynamicArryBeanList);
        rl_search_all.setAdapter(searchAllAdapter);
        // The parent is passed only for layout params, with attach false; once added as header it
        // shifts every post to adapter position index + 1.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_search_all, (ViewGroup) rl_search_all.getParent(), false);
        tv_user = headView.findViewById(R.id.tv_user);
        searchAllAdapter.addHeaderView(headView);
        searchAllAdapter.setOnItemChildClickListener(this);
        // The "look more" area only posts a SKIP_USET event for another subscriber; this
        // fragment's onEvent does not handle that type.
        RelativeLayout ll_look_more = headView.findViewById(R.id.ll_look_more);
        ll_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MsgType(Constant.SKIP_USET, ""));
            }
        });
    }

    @Override
    public void getData() {
        // Without arguments searchContent stays null and the request is still sent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchContent = bundle.getString("searchContent");
        }
        getHttpData();
    }

    private void getHttpData() {
        // Without a network only a toast is shown and no request is made.
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            presenter.findSearchResult(userId, searchContent, "", "0", page + "", Constant.rows);
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络设置");
        }
    }

    @Override
    public void resultSearchResult(SearchCommunityBean searchCommunityBean) {
        if (searchCommunityBean != null) {
            if (searchCommunityBean.getFlg() == 1) {
                if (page == 1) {
                    // Type "0" labels the header as recommended users; any other value labels it
                    // as users.
                    if ("0".equals(searchCommunityBean.getData().getType())) {
                        tv_user.setText("推荐用户");
                    } else {
                        tv_user.setText("用户");
                    }
                    // Both lists are cleared so posts and a cached page from an earlier search
                    // never mix into the new results.
                    dynamicArryBeanList.clear();
                    cashList.clear();
                    if (searchCommunityBean.getData().getAccountArray() != null) {
                        // The header users are rebuilt from the array, none when it is empty.
                        setUserContent(searchCommunityBean.getData().getAccountArray());
                    }
                    if (searchCommunityBean.getData().getDynamicArry() != null && searchCommunityBean.getData().getDynamicArry().size() > 0) {
                        dynamicArryBeanList.addAll(searchCommunityBean.getData().getDynamicArry());
                    }

                    searchAllAdapter.notifyDataSetChanged();
                    // Prefetches the next page at once; its result takes the else branch below and
                    // only fills cashList, so it appears only after the user scrolls to the
                    // bottom.
                    page++;
                    getHttpData();
                } else {
                    // The cache is replaced, not appended to, so only one page ahead is ever held.
                    cashList.clear();
                    if (searchCommunityBean.getData().getDynamicArry() != null && searchCommunityBean.getData().getDynamicArry().size() > 0) {
                        cashList.addAll(searchCommunityBean.getData().getDynamicArry());
                    }
                }
            } else {
                ToastUtils.showShort(getActivity(), searchCommunityBean.getMsg());
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultAttentionUserResult(PublishResultBean publishResultBean) {

    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean publishResultBean) {

    }

    /**
     * Agree and collect results only report a null response; the item was already changed locally
     * and is not reverted here.
     */
    @Override
    public void resultZanCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean == null) {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean == null) {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            publishResultBean.getFlg();
        } else {

            ToastUtils.showShort(getActivity(), "服务器错误");

        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            publishResultBean.getFlg();
        } else {

            ToastUtils.showShort(getActivity(), "服务器错误");

        }
    }


    /**
     * position indexes dynamicArryBeanList with the header excluded, so notifyItemChanged adds 1
     * for the header row; the first post is data index 0 at adapter position 1.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_shoucang:
                // Toggles the "0"/"1" collection flag and redraws before the request is sent;
                // unlike the agree button, this case has no network check.
                if ("0".equals(dynamicArryBeanList.get(position).getIsCollection())) {
                    dynamicArryBeanList.get(position).setIsCollection("1");
                    searchAllAdapter.notifyItemChanged(position + 1, dynamicArryBeanList.size());
                    presenter.saveDynamicCollection(dynamicArryBeanList.get(position).getDynamicId(), userId);
                } else {
                    dynamicArryBeanList.get(position).setIsCollection("0");
                    searchAllAdapter.notifyItemChanged(position + 1, dynamicArryBeanList.size());
                    presenter.cancelDynamicCollection(dynamicArryBeanList.get(position).getDynamicId(), userId);
                }
                break;
            case R.id.iv_user:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class).putExtra("lookUserId", dynamicArryBeanList.get(position).getUserId()), 1);
                }
                break;
            case R.id.iv_zan:
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    if ("0".equals(dynamicArryBeanList.get(position).getIsAgree())) {
                        dynamicArryBeanList.get(position).setIsAgree("1");
                        // The agree count is kept as a string: "4" becomes "5" when agreeing and
                        // "3" when withdrawing; a non-numeric count makes parseInt throw
                        // NumberFormatException.
                        dynamicArryBeanList.get(position).setAgreeCount((Integer.parseInt(dynamicArryBeanList.get(position).getAgreeCount()) + 1) + "");
                        searchAllAdapter.notifyItemChanged(position + 1, dynamicArryBeanList.size());
                        presenter.saveDynamicAgree(dynamicArryBeanList.get(position).getDynamicId(), userId, "0");
                    } else {
                        dynamicArryBeanList.get(position).setIsAgree("0");
                        dynamicArryBeanList.get(position).setAgreeCount((Integer.parseInt(dynamicArryBeanList.get(position).getAgreeCount()) - 1) + "");
                        searchAllAdapter.notifyItemChanged(position + 1, dynamicArryBeanList.size());
                        presenter.cancelDynamicAgree(dynamicArryBeanList.get(position).getDynamicId(), userId, "0");
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "请检查网络设置");
                }
                break;
            case R.id.ll_zhuanfa:
                String imgPath = "";
                // Shares the first entry of the comma-separated picture list, so "a.jpg,b.jpg"
                // gives "a.jpg"; with no pictures the path stays empty.
                if (!TextUtils.isEmpty(dynamicArryBeanList.get(position).getPictureAddr())) {
                    imgPath = dynamicArryBeanList.get(position).getPictureAddr().split(",")[0];
                }
                String id = dynamicArryBeanList.get(position).getDynamicId();
                String title = dynamicArryBeanList.get(position).getNickName();
                String text = dynamicArryBeanList.get(position).getDynamicContent();
                ShareUtil.communityShare(getActivity(), title, text, imgPath, id);
                break;
            case R.id.ll_detail:
            case R.id.ll_comment:
                if (Utils.isNotFastClick()) {
                    // Every screen opened from this fragment uses request code 1, which
                    // onActivityResult checks before reloading.
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class).putExtra("id", dynamicArryBeanList.get(position).getDynamicId()).putExtra("personalId", dynamicArryBeanList.get(position).getUserId()), 1);
                }
                break;
            case R.id.tv_name:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class).putExtra("lookUserId", dynamicArryBeanList.get(position).getUserId()), 1);
                }
                break;
        }
    }

    @Override
    public void setPresenter(CommunitySearchPresent presenter) {
        // A presenter is created and attached only when the argument is null; a non-null argument
        // is not assigned here.
        if (presenter == null) {
            this.presenter = new CommunitySearchPresent();
            this.presenter.attachView(this);
        }
    }

    /**
     * Rebuilds the header's user row; old children are removed first so repeated page-1 loads do
     * not stack users.
     */
    private void setUserContent(List<SearchCommunityBean.DataBean.AccountArrayBean> accountList) {
        LinearLayout ll_personal = headView.findViewById(R.id.ll_personal);
        ll_personal.removeAllViews();
        for (int i = 0; i < accountList.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.item_search_all_personal, null);
            RoundedImageView iv_channel = view.findViewById(R.id.iv_channel);
            ImageView iv_renzheng = view.findViewById(R.id.iv_renzheng);
            // The verification badge is hidden when the account has no auth name, otherwise loaded
            // from the server path with a placeholder.
            if (TextUtils.isEmpty(accountList.get(i).getAuthName())) {
                iv_renzheng.setVisibility(View.GONE);
            } else {
                Glide.with(this).load("http://203.0.113.10:9001/" + accountList.get(i).getAuthPicture()).placeholder(R.mipmap.ic_v).into(iv_renzheng);
                iv_renzheng.setVisibility(View.VISIBLE);
            }
            final LinearLayout ll_child = view.findViewById(R.id.ll_child);
            Glide.with(getActivity()).load("http://203.0.113.10:9001/" + accountList.get(i).getPhoto()).placeholder(R.mipmap.default_icon).into(iv_channel);
            TextView tv_channel_name = view.findViewById(R.id.tv_channel_name);
            // Only the first user gets explicit margins, 13dp on the left and 17dp on the right.
            if (i == 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_child.getLayoutParams();
                lp.setMargins(CommonUtil.dip2px(getActivity(), 13), 0, CommonUtil.dip2px(getActivity(), 17), 0);
                ll_child.setLayoutParams(lp);
            }
            // The loop index is stored as the view id so the click handler can find its account;
            // this replaces the layout id ll_child had.
            ll_child.setId(i);
            tv_channel_name.setText(accountList.get(i).getNickName());
            ll_personal.addView(view);
            ll_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNotFastClick()) {
                        // Opens the profile by the account's getId(), while post rows use
                        // getUserId().
                        startActivityForResult(new Intent(getActivity(), PersonalActivity.class).putExtra("lookUserId", accountList.get(ll_child.getId()).getId()), 1);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when a screen opened here returns Constant.RESULT_CODE.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getHttpData();
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // The reload starts after a 2000 ms delay, and finishRefresh is called right after the
        // request is sent, not when its result arrives.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getHttpData();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void requestErrResult(String errMsg) {

    }
}
