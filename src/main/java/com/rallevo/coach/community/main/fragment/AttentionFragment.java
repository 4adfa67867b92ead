/*
 * Shows a feed of trends, with a search header, fetched page by page through the presenter for the
 * stored user id, and stays one page ahead. The first page goes straight into attentionList. Its
 * arrival triggers a request for the next page, which is held in cashList until the user scrolls
 * to the bottom; then that page is appended and the following one is fetched. Pull-to-refresh, an
 * UPDATE_ATTENTION event and a RESULT_CODE reply from a started screen each reset page to 1 and
 * reload. Like and favourite taps update the row at once and then tell the presenter.
 */
package com.rallevo.coach.community.main.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpFragment;
import com.rallevo.coach.community.main.adapter.AttentionAdapter;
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
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.ShareUtil;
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

public class AttentionFragment extends BaseMvpFragment<CommunityMainPresent> implements CommunityMainView,
        BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    @BindView(R.id.rl_attention)
    RecyclerView rl_attention;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    /**
     * Rows the adapter renders; the adapter is built on this same list instance, so changing it
     * and then calling notify is how the screen updates.
     */
    private List<AttentionTrendBean.DataBean.ListBean> attentionList = new ArrayList<>();
    /**
     * Holds the most recently fetched page that is not yet shown; when it is empty, scrolling to
     * the end appends nothing and fetches nothing.
     */
    private List<AttentionTrendBean.DataBean.ListBean> cashList = new ArrayList<>();
    private AttentionAdapter attentionAdapter;
    /**
     * Number of the page last requested; once loading has started, this is the page waiting in
     * cashList, one past the shown pages.
     */
    private int page = 1;
    private String userId;
    private View headView;

    @Override
    public int getLayout() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initView() {
        // Load-more on the refresh layout is off because paging is driven by the scroll listener
        // below.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rl_attention.setLayoutManager(layoutManager);
        rl_attention.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops on the last adapter item (a count that includes
                // the header) and a prefetched page is waiting. For example, with page 2 cached,
                // the cache is appended, page becomes 3, and page 3 is requested into cashList.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if ((lastVisibleItemPosition == layoutManager.getItemCount() - 1) && cashList.size() > 0) {

                        attentionList.addAll(cashList);
                        cashList.clear();
                        attentionAdapter.notifyDataSetChanged();
                        page++;
                        getData();
                    }
                }
            }
        });
        // The adapter wraps attentionList itself, so the later addAll and clear calls on that list
        // are what it renders.
        attentionAdapter = new AttentionAdapter(attentionList);
        rl_attention.setAdapter(attentionAdapter);
        // Empty string when no user id has been saved.
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        // Inflated against the list's parent without attaching, so its layout params resolve. As a
        // header it takes adapter position 0, which is why the click handler notifies position +
        // 1.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_search, (ViewGroup) rl_attention.getParent(), false);
        LinearLayout ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        attentionAdapter.addHeaderView(headView);
        attentionAdapter.setOnItemChildClickListener(this);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(getActivity(), CommunitySearchActivity.class).putExtra("type", 1),1);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, and EventBus rejects registering the same
        // subscriber twice. The matching unregister is in onDestroy, so events still arrive while
        // the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgType msgType) {
        // Any other message type is ignored.
        if (msgType.getType() == Constant.UPDATE_ATTENTION) {
            page = 1;
            getData();
        }
    }

    @Override
    public void getData() {
        // Offline, only a toast is shown; page keeps whatever value the caller already set.
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            presenter.findAttendTrendList(userId, page + "", Constant.rows);
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络设置");

        }

    }

    @Override
    public void setPresenter(CommunityMainPresent presenter) {
        // Builds its own presenter only when handed null, and attaches this fragment as its view
        // so responses come back to the result methods here.
        if (presenter == null) {
            this.presenter = new CommunityMainPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    public void requestErrResult(String msg) {

    }

    @Override
    public void resultRecommendTrendList(RecommendTrendBean recommendTrendBean) {
    }

    @Override
    public void resultAttentTrendList(AttentionTrendBean attentionTrendBean) {
        // A null response shows a server-error toast. A flg other than 1 shows the server's
        // message and leaves both lists unchanged.
        if (attentionTrendBean != null) {
            if (attentionTrendBean.getFlg() == 1) {
                // A first-page response replaces the shown rows, bumps page to 2 and requests it
                // at once, so the next page is ready before the user reaches the end.
                if (page == 1) {
                    attentionList.clear();
                    if (attentionTrendBean.getData().getList() != null && attentionTrendBean.getData().getList().size() > 0) {
                        attentionList.addAll(attentionTrendBean.getData().getList());
                    }
                    attentionAdapter.notifyDataSetChanged();
                    page++;
                    getData();
                } else {
                    // Later pages only replace the cache; the scroll listener is what shows them.
                    // A null or empty list leaves cashList empty, which stops further paging.
                    cashList.clear();
                    if (attentionTrendBean.getData().getList() != null && attentionTrendBean.getData().getList().size() > 0) {
                        cashList.addAll(attentionTrendBean.getData().getList());
                    }

                }
            } else {
                ToastUtils.showShort(getActivity(), attentionTrendBean.getMsg());
            }

        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes attentionList, without the header. Like and favourite changes flip the
        // row before the server replies, and the result callbacks do not roll them back.
        switch (view.getId()) {
            case R.id.iv_shoucang:
                // Any value other than "0" counts as favourited, so a tap sets it to "0" and
                // cancels the favourite.
                if ("0".equals(attentionList.get(position).getIsCollection())) {
                    attentionList.get(position).setIsCollection("1");
                    attentionAdapter.notifyItemChanged(position + 1, attentionList.size());
                    presenter.saveDynamicCollection(attentionList.get(position).getDynamicId(), userId);
                } else {
                    attentionList.get(position).setIsCollection("0");
                    attentionAdapter.notifyItemChanged(position + 1, attentionList.size());
                    presenter.cancelDynamicCollection(attentionList.get(position).getDynamicId(), userId);
                }
                break;
            case R.id.iv_user:
                if (Utils.isNotFastClick()){
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class).putExtra("lookUserId", attentionList.get(position).getUserId()),1);
                }
                break;
            case R.id.iv_zan:
                // Likes change only when online. The count is kept as a string, e.g. "5" becomes
                // "6" on like and back to "5" on unlike; a non-numeric count makes parseInt throw.
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    if ("0".equals(attentionList.get(position).getIsAgree())) {
                        attentionList.get(position).setIsAgree("1");
                        attentionList.get(position).setAgreeCount((Integer.parseInt(attentionList.get(position).getAgreeCount()) + 1) + "");
                        attentionAdapter.notifyItemChanged(position + 1, attentionList.size());
                        presenter.saveDynamicAgree(attentionList.get(position).getDynamicId(), userId, "0");
                    } else {
                        attentionList.get(position).setIsAgree("0");
                        attentionList.get(position).setAgreeCount((Integer.parseInt(attentionList.get(position).getAgreeCount()) - 1) + "");
                        attentionAdapter.notifyItemChanged(position + 1, attentionList.size());
                        presenter.cancelDynamicAgree(attentionList.get(position).getDynamicId(), userId, "0");
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "请检查网络设置");

                }


                break;
            case R.id.ll_comment:
                if (Utils.isNotFastClick()){
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class).putExtra("id", attentionList.get(position).getDynamicId()).putExtra("personalId", attentionList.get(position).getUserId()),1);
                }

                break;
            case R.id.ll_detail:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), TrendsDetailActivity.class).putExtra("id", attentionList.get(position).getDynamicId()).putExtra("personalId", attentionList.get(position).getUserId()), 1);
                }
                break;
            case R.id.tv_name:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(getActivity(), PersonalActivity.class).putExtra("lookUserId", attentionList.get(position).getUserId()), 1);
                }
                break;
            case R.id.ll_zhuanfa:
                // Shares only the first of the comma-separated picture addresses, e.g.
                // "a.jpg,b.jpg" gives "a.jpg"; a null or empty address shares "".
                String img = "";
                if (!TextUtils.isEmpty(attentionList.get(position).getPictureAddr())) {
                    img = attentionList.get(position).getPictureAddr().split(",")[0];
                }
                String tid = attentionList.get(position).getDynamicId();
                String name = attentionList.get(position).getNickName();
                String description = attentionList.get(position).getDynamicContent();
                ShareUtil.communityShare(getActivity(), name, description, img, tid);
                break;

            default:
                break;
        }
    }

    /**
     * This callback and the next three react only to a null response; on success the row already
     * shows the new state.
     */
    @Override
    public void resultZanCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
            }
        } else {
            ToastUtils.showShort(getActivity(), "服务器错误");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen here is started with request code 1, and a RESULT_CODE reply reloads the
        // feed from page 1.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Waits 2 seconds before reloading, then ends the refresh animation right after sending
        // the request, not when the response arrives.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getData();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }
}
