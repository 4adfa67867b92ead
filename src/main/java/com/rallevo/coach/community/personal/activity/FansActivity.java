/*
 * Shows a paged list of users, either followers or followed users depending on the "type" extra,
 * and lets the viewer follow or unfollow each one from its row. initView reads the intent extras
 * and wires the list, the pull-to-refresh and a scroll listener. getData asks the presenter for
 * the current page, and the rows come back in resultFansResult or resultAttentionResult. Page 1 is
 * shown at once and immediately triggers a fetch of page 2 into cashList, so each scroll to the
 * bottom appends the buffered page and requests the next one. Pull-to-refresh and a profile screen
 * returning Constant.RESULT_CODE restart at page 1.
 */
package com.rallevo.coach.community.personal.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.adapter.FansAdapter;
import com.rallevo.coach.community.personal.model.EditPersonalBean;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.community.personal.model.PersonalBean;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.community.personal.present.PersonalPresent;
import com.rallevo.coach.community.personal.view.PersonalView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own PersonalView, so only the fan, attention and follow-toggle callbacks do work
 * here; the other view callbacks are left empty.
 */
public class FansActivity extends BaseMvpActivity<PersonalPresent> implements PersonalView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {


    @BindView(R.id.common_det_title)
    TextView common_det_title;

    @BindView(R.id.rl_personal)
    RecyclerView rl_personal;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    /**
     * Id of the user whose list is shown, sent with every list request.
     */
    private String userId;

    private List<FansBean.DataBean> fansList = new ArrayList<>();

    // Next page, fetched in advance and shown once the list is scrolled to the end
    private List<FansBean.DataBean> cashList = new ArrayList<>();
    private FansAdapter fansAdapter;
    /**
     * Chooses the list: 1 loads fans with a "粉丝列表" title, and any other value loads followed
     * users.
     */
    private int type;
    /**
     * Viewer's own id, sent with list requests and with follow or unfollow requests.
     */
    private String selfId;
    /**
     * 1-based number of the next page to request; a result for page 1 replaces the list, and a
     * result for any higher page only fills cashList.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.fragment_community_search_personal;
    }

    @Override
    public void initView() {


        // The launching intent must carry extras, since getExtras() is dereferenced directly here
        // and for userId and selfId below.
        type = getIntent().getExtras().getInt("type");

        // The layout's own load-more is turned off because paging is driven by the scroll listener
        // below.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);

        if (type == 1) {
            common_det_title.setText("粉丝列表");

        } else {
            common_det_title.setText("关注列表");
        }


        userId = getIntent().getExtras().getString("userId");
        selfId = getIntent().getExtras().getString("selfId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rl_personal.setLayoutManager(layoutManager);
        fansAdapter = new FansAdapter(fansList);
        fansAdapter.setOnItemChildClickListener(this);
        fansAdapter.setOnItemClickListener(this);
        rl_personal.setAdapter(fansAdapter);

        rl_personal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs only when scrolling stops with the last row visible; with 10 rows,
                // findLastVisibleItemPosition() must return 9, which equals 10 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                    // An empty cashList means the shown page's successor has not come back or had no rows, so
                    // nothing is appended and no further page is requested.
                    if (cashList.size() > 0) {
                        fansList.addAll(cashList);
                        cashList.clear();
                        fansAdapter.notifyDataSetChanged();
                        // After page 2 is appended, page becomes 3 and getData prefetches page 3
                        // into cashList for the next scroll to the end.
                        page++;
                        getData();
                    }
                }
            }
        });

    }

    @OnClick({R.id.ll_back})
    public void viewClick() {
        startIntentBack();
    }


    /**
     * Sends the page number as a string with a fixed size of 10 rows; when offline it only shows a
     * toast and requests nothing.
     */
    @Override
    public void getData() {
        if (NetWorkUtil.isNetworkConnected(this)) {
            if (type == 1) {
                presenter.findFans(userId, selfId, page + "", "10");
            } else {
                presenter.findAttention(userId, selfId, page + "", "10");
            }
        } else
            ToastUtils.showShort(this, "请检查网络设置");
    }

    @Override
    public void resultPersonalResult(PersonalBean personalBean) {

    }

    @Override
    public void resultPersonalTrendResult(PersonalTrendBean personalTrendBean) {

    }

    @Override
    public void resultCollectionResult(MyCollectionBean collectionBean) {

    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean publishResultBean) {

    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean publishResultBean) {

    }

    @Override
    public void resultZanCommentResult(PublishResultBean publishResultBean) {

    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean publishResultBean) {

    }

    @Override
    public void resultEditPersonalResult(EditPersonalBean editPersonalBean) {

    }

    @Override
    public void resulSavePersonalResult(PublishResultBean publishResultBean) {

    }

    @Override
    public void requestErrResult(String message) {

    }

    /**
     * A new PersonalPresent is built and attached to this view only when the argument is null; a
     * non-null argument is not stored here.
     */
    @Override
    public void setPresenter(PersonalPresent presenter) {

        if (presenter == null) {
            this.presenter = new PersonalPresent();
            this.presenter.attachView(this);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the follow button is handled; clicks on other child views do nothing.
        switch (view.getId()) {

            case R.id.tv_guanzhu:
                if (NetWorkUtil.isNetworkConnected(this)) {
                    // "0" is treated as not followed: the row is flipped and redrawn first, then
                    // attentUser or cancleAttentUser is sent for that row's fansId, with the list
                    // size passed as the change payload.
                    if ("0".equals(fansList.get(position).getIsAttention())) {
                        fansList.get(position).setIsAttention("1");
                        fansAdapter.notifyItemChanged(position, fansList.size());
                        presenter.attentUser(fansList.get(position).getFansId(), selfId);
                    } else {
                        fansList.get(position).setIsAttention("0");
                        fansAdapter.notifyItemChanged(position, fansList.size());
                        presenter.cancleAttentUser(fansList.get(position).getFansId(), selfId);
                    }
                } else
                    ToastUtils.showShort(this, "请检查网络设置");
                break;
        }
    }

    /**
     * flg 1 means success. For page 1 the list is replaced and redrawn, then page becomes 2 and
     * getData prefetches it. For later pages cashList is replaced, and a null or empty data list
     * leaves it empty, which stops further paging. Any other flg shows the server's message.
     */
    @Override
    public void resultFansResult(FansBean fansBean) {
        if (fansBean != null) {
            if (fansBean.getFlg() == 1) {

                if (page == 1) {
                    fansList.clear();
                    if (fansBean.getData() != null && fansBean.getData().size() > 0) {
                        fansList.addAll(fansBean.getData());
                    }
                    fansAdapter.notifyDataSetChanged();
                    page++;
                    getData();
                } else {
                    cashList.clear();
                    if (fansBean.getData() != null && fansBean.getData().size() > 0) {
                        cashList.addAll(fansBean.getData());
                    }
                }
            } else {
                ToastUtils.showShort(this, fansBean.getMsg());
            }
        } else
            ToastUtils.showShort(this, "服务器错误");
    }

    /**
     * Same paging logic as resultFansResult, applied to the followed-users list requested through
     * findAttention.
     */
    @Override
    public void resultAttentionResult(FansBean fansBean) {
        if (fansBean != null) {
            if (fansBean.getFlg() == 1) {

                if (page == 1) {
                    fansList.clear();
                    if (fansBean.getData() != null && fansBean.getData().size() > 0) {
                        fansList.addAll(fansBean.getData());
                    }
                    fansAdapter.notifyDataSetChanged();
                    page++;
                    getData();
                } else {
                    cashList.clear();
                    if (fansBean.getData() != null && fansBean.getData().size() > 0) {
                        cashList.addAll(fansBean.getData());
                    }
                }
            } else {
                ToastUtils.showShort(this, fansBean.getMsg());
            }
        } else
            ToastUtils.showShort(this, "服务器错误");
    }

    /**
     * On success, posts UPDATE_ATTENTION and UPDATE_PERSONAL on the default EventBus so
     * subscribers elsewhere can refresh; a flg other than 1 gives no feedback.
     */
    @Override
    public void resultAttentionUserResult(PublishResultBean bean) {
        if (bean != null) {
            if (bean.getFlg() == 1) {
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_PERSONAL, ""));
            }
        } else
            ToastUtils.showShort(this, "服务器错误");
    }

    /**
     * Mirrors resultAttentionUserResult for an unfollow, posting the same two events on success.
     */
    @Override
    public void resultCancleAttentionUserResult(PublishResultBean bean) {
        if (bean != null) {
            if (bean.getFlg() == 1) {
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_PERSONAL, ""));
            }
        } else
            ToastUtils.showShort(this, "服务器错误");
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // After 2000 ms it resets to page 1 and requests again; finishRefresh is called as soon as
        // the request is sent, not when its result arrives.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getData();
                refreshlayout.finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opens the tapped user's profile with request code 1 only when Utils.isNotFastClick()
        // allows it, so onActivityResult can reload after that screen closes.
        if (Utils.isNotFastClick())
            startActivityForResult(new Intent(this, PersonalActivity.class).putExtra("lookUserId", fansList.get(position).getFansId()), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from request 1 carrying Constant.RESULT_CODE reloads the list from page 1;
        // any other result is ignored.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed by returning true and goes through startIntentBack, so the
            // caller receives the same result as from the back view.
            case KeyEvent.KEYCODE_BACK:
                startIntentBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets Constant.RESULT_CODE with an empty intent before closing through AppManager, so a
     * caller checking that code can reload.
     */
    private void startIntentBack() {
        setResult(Constant.RESULT_CODE, new Intent());
        AppManager.getAppManager().finishActivity();
    }
}
