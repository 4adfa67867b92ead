/*
 * Shows the signed-in user's collected posts as a paged list and handles the actions on each row:
 * opening the author's profile or the post detail, toggling the collection and like states, and
 * sharing. The user id comes from SharedPreferences, and getData requests the current page with
 * Constant.rows rows. resultCollectionResult shows page 1 at once and prefetches page 2 into
 * cashList, and each scroll to the bottom appends the buffered page and requests the next.
 * Pull-to-refresh and a child screen returning Constant.RESULT_CODE restart at page 1. The toggles
 * change a row locally before the presenter request is sent.
 */
package com.rallevo.coach.community.personal.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.LoginActivity;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.personal.adapter.MyCollectionAdapter;
import com.rallevo.coach.community.personal.model.EditPersonalBean;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.community.personal.model.PersonalBean;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.community.personal.present.PersonalPresent;
import com.rallevo.coach.community.personal.view.PersonalView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.trend.activity.TrendsDetailActivity;
import com.rallevo.coach.util.AppManager;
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

public class MyCollectionActivity extends BaseMvpActivity<PersonalPresent> implements PersonalView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    /**
     * Rows currently shown; the adapter is built on this same list, so changing it and calling
     * notify updates the screen.
     */
    private List<MyCollectionBean.DataBean.ListBean> collectionList = new ArrayList<>();
    // Next page, fetched in advance and shown once the list is scrolled to the end
    private List<MyCollectionBean.DataBean.ListBean> cashList = new ArrayList<>();
    private MyCollectionAdapter collectionAdapter;
    /**
     * Read from the "userId" preference, with an empty default if none is stored; sent with list,
     * collection and like requests.
     */
    private String userId;
    /**
     * 1-based number of the next page to request; page 1 replaces collectionList, and any higher
     * page goes to cashList.
     */
    private int page = 1;

    @BindView(R.id.common_det_title)
    TextView common_det_title;

    @BindView(R.id.rl_collection)
    RecyclerView rl_collection;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    @Override
    public int getLayout() {
        return R.layout.activity_my_collection;

    }

    @Override
    public void initView() {
        common_det_title.setText("我的收藏");
        smart_refresh.setOnRefreshListener(this);
        smart_refresh.setEnableLoadMore(false);
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Adds a 7 dp gap, converted to pixels, in the app_bg colour between rows.
        rl_collection.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, CommonUtil.dip2px(this, 7), getResources().getColor(R.color.app_bg)));
        rl_collection.setLayoutManager(layoutManager);

        // The listener is registered before collectionAdapter exists, but it only touches the
        // adapter when it fires, by which time initView has set it.
        rl_collection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when scrolling stops with the last row visible; an empty cashList means
                // nothing more is buffered, so no row is added and no page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                    if (cashList.size() > 0) {
                        collectionList.addAll(cashList);
                        cashList.clear();
                        collectionAdapter.notifyDataSetChanged();
                        // Moves on to the page after the one just appended and prefetches it into
                        // cashList.
                        page++;
                        getData();
                    }
                }
            }
        });
        collectionAdapter = new MyCollectionAdapter(collectionList);
        collectionAdapter.setOnItemChildClickListener(this);
        rl_collection.setAdapter(collectionAdapter);
    }

    @Override
    public void getData() {
        // Without a network connection only a toast is shown and page is left unchanged.
        if (NetWorkUtil.isNetworkConnected(this))
            presenter.findCollectionList(userId, page + "", Constant.rows);
        else
            ToastUtils.showShort(this, "请检查网络设置");
    }

    @Override
    public void resultPersonalResult(PersonalBean personalBean) {

    }

    @Override
    public void resulSavePersonalResult(PublishResultBean publishResultBean) {

    }

    /**
     * Closes without calling setResult, so the caller receives Android's default cancelled result.
     */
    @OnClick({R.id.ll_back})
    public void backPage() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void resultPersonalTrendResult(PersonalTrendBean personalTrendBean) {

    }

    @Override
    public void resultFansResult(FansBean fansBean) {

    }

    @Override
    public void resultAttentionResult(FansBean fansBean) {

    }

    /**
     * On flg 1 the rows are read from getData().getList(). Page 1 replaces the list and prefetches
     * page 2; later pages only replace cashList, where a null or empty list leaves it empty and
     * stops paging. A flg other than 1 is ignored without a message.
     */
    @Override
    public void resultCollectionResult(MyCollectionBean collectionBean) {
        if (collectionBean != null) {
            if (collectionBean.getFlg() == 1) {
                if (page == 1) {
                    collectionList.clear();
                    if (collectionBean.getData().getList() != null && collectionBean.getData().getList().size() > 0)
                        collectionList.addAll(collectionBean.getData().getList());
                    collectionAdapter.notifyDataSetChanged();
                    page++;
                    getData();
                } else {
                    cashList.clear();
                    if (collectionBean.getData().getList() != null && collectionBean.getData().getList().size() > 0)
                        cashList.addAll(collectionBean.getData().getList());
                }
            }
        } else
            ToastUtils.showShort(this, "服务器错误");
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean bean) {

    }

    /**
     * Only a null result is reported; a successful uncollect changes nothing more, since the row
     * was already updated when tapped.
     */
    @Override
    public void resultCancleCollectionResult(PublishResultBean bean) {
        if (bean != null) {
            if (bean.getFlg() == 1) {


            }
        } else
            ToastUtils.showShort(this, "服务器错误");
    }


    @Override
    public void resultZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultEditPersonalResult(EditPersonalBean bean) {

    }

    @Override
    public void resultAttentionUserResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean bean) {

    }

    @Override
    public void requestErrResult(String err) {

    }

    /**
     * Builds and attaches a PersonalPresent only when the argument is null; a non-null argument is
     * not stored.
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
        switch (view.getId()) {

            case R.id.iv_user:
                if (Utils.isNotFastClick())
                    startActivityForResult(new Intent(this, PersonalActivity.class).putExtra("lookUserId", collectionList.get(position).getUserId()), 1);
            // Opens the author's profile with request code 1, so a return with
            // Constant.RESULT_CODE reloads the list.
            case R.id.tv_name:
                if (Utils.isNotFastClick())
                    startActivityForResult(new Intent(this, PersonalActivity.class).putExtra("lookUserId", collectionList.get(position).getUserId()), 1);
                break;
            // "0" is treated as not collected: the row is flipped and redrawn before
            // saveDynamicCollection or cancelDynamicCollection is sent for its dynamicId.
            case R.id.iv_shoucang:
                if (Utils.isNotFastClick())
                    if ("0".equals(collectionList.get(position).getIsCollection())) {
                        collectionList.get(position).setIsCollection("1");
                        collectionAdapter.notifyItemChanged(position, collectionList.size());
                        presenter.saveDynamicCollection(collectionList.get(position).getDynamicId(), userId);
                    } else {
                        collectionList.get(position).setIsCollection("0");
                        collectionAdapter.notifyItemChanged(position, collectionList.size());
                        presenter.cancelDynamicCollection(collectionList.get(position).getDynamicId(), userId);

                    }
                break;
            case R.id.iv_zan:

                // With no stored "phone" preference, the login screen is opened and the like is
                // not applied.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("phone"))) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("fininshCommunity", true));
                    return;
                }
                if (NetWorkUtil.isNetworkConnected(this)) {
                    // Liking adds 1 to the count string and unliking subtracts 1, so "5" becomes
                    // "6" or "4"; a count that is not an integer string makes Integer.parseInt
                    // throw.
                    if ("0".equals(collectionList.get(position).getIsAgree())) {
                        collectionList.get(position).setIsAgree("1");
                        collectionList.get(position).setAgreeCount(Integer.parseInt(collectionList.get(position).getAgreeCount()) + 1 + "");
                        collectionAdapter.notifyItemChanged(position, collectionList.size());
                        presenter.saveDynamicAgree(collectionList.get(position).getDynamicId(), userId, "0");
                    } else {
                        collectionList.get(position).setIsAgree("0");
                        collectionList.get(position).setAgreeCount(Integer.parseInt(collectionList.get(position).getAgreeCount()) - 1 + "");
                        collectionAdapter.notifyItemChanged(position, collectionList.size());
                        presenter.cancelDynamicAgree(collectionList.get(position).getDynamicId(), userId, "0");
                    }
                } else
                    ToastUtils.showShort(this, "请检查网络设置");
                break;

            // Opens the post detail with request code 1, passing the post id and the author's id;
            // unlike ll_detail, no login check is made here.
            case R.id.ll_comment:
                if (Utils.isNotFastClick())
                    startActivityForResult(new Intent(this, TrendsDetailActivity.class).putExtra("id", collectionList.get(position).getDynamicId()).putExtra("personalId", collectionList.get(position).getUserId()), 1);
                break;
            case R.id.ll_detail:

                // The login check runs only after the fast-click guard passes.
                if (Utils.isNotFastClick()) {

                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("phone"))) {
                        startActivity(new Intent(this, LoginActivity.class).putExtra("fininshCommunity", true));
                        return;
                    }

                    startActivityForResult(new Intent(this, TrendsDetailActivity.class).putExtra("id", collectionList.get(position).getDynamicId()).putExtra("personalId", collectionList.get(position).getUserId()), 1);
                }
                break;

            case R.id.ll_zhuanfa:
                String picUrl = "";
                // Shares only the first picture of the comma-separated address list, so
                // "a.jpg,b.jpg" gives "a.jpg"; with no addresses picUrl stays "".
                if (!TextUtils.isEmpty(collectionList.get(position).getPictureAddr())) {
                    String[] img = collectionList.get(position).getPictureAddr().split(",");
                    picUrl = img[0];
                }
                String dynamicId = collectionList.get(position).getDynamicId();
                ShareUtil.communityShare(this, collectionList.get(position).getNickName(), collectionList.get(position).getDynamicContent(), picUrl, dynamicId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for request 1 returning Constant.RESULT_CODE, which covers
        // returns from both the profile and the detail screens.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Waits 2000 ms before restarting at page 1; the refresh indicator is closed right after
        // the request is sent, not when data arrives.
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
