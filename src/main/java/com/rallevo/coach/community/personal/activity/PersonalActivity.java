/*
 * Shows a user's profile header and a paged list of that user's posts, loading both through
 * PersonalPresent and receiving answers in the PersonalView callbacks. The viewed id from the
 * intent is compared with the signed-in id from shared preferences to switch between own-profile
 * controls (edit) and visitor controls (follow). Posts are fetched one page ahead: page 1 fills
 * the list, and each later page waits in a buffer until the list is scrolled to its end. Likes,
 * collections and follows change the screen at once, and several triggers reload everything from
 * page 1.
 */
package com.rallevo.coach.community.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.channel.activity.ChannelActivity;
import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.adapter.PersonalTrendAdapter;
import com.rallevo.coach.community.personal.model.EditPersonalBean;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.community.personal.model.PersonalBean;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.community.personal.present.PersonalPresent;
import com.rallevo.coach.community.personal.view.PersonalView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.trend.activity.TrendsDetailActivity;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.BlackWindowUtils;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.DisplayCountUtil;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.ShareUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.rallevo.coach.widget.RecycleViewDivider;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalActivity extends BaseMvpActivity<PersonalPresent> implements PersonalView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_user_trend)
    RecyclerView rl_user_trend;
    private View headView;

    private PersonalTrendAdapter personalTrendAdapter;
    /**
     * Next page number to request, sent as a string. Every reload resets it to 1, and
     * resultPersonalTrendResult uses the value 1 to decide between replacing the list and filling
     * the buffer.
     */
    private int page = 1;

    /**
     * The same list instance is handed to PersonalTrendAdapter, so it is changed in place and
     * followed by notify calls.
     */
    private List<PersonalTrendBean.DataBean.ListBean> trendList = new ArrayList<>();
    /**
     * Holds the page fetched ahead of the list. It is emptied when appended at the bottom of the
     * scroll, and it stays empty once the server returns no more posts, which stops paging.
     */
    private List<PersonalTrendBean.DataBean.ListBean> cashList = new ArrayList<>();

    private TextView tv_guanzhu, tv_name, tv_vip, tv_loaction, tv_sex, tv_xingzuo, tv_qianming, tv_add_channel, tv_add_guanzhu, tv_add_feisi, iv_bj;
    private ImageView iv_v;
    private LinearLayout ll_add_fans, ll_add_channel, ll_add_attention;
    private RoundedImageView iv_image;
    private RelativeLayout iv_back;
    /**
     * Cached follow state of the viewed user: "0" means not followed and any other value means
     * followed. The follow button's click reads it to choose between following and unfollowing.
     */
    private String attention;

    /**
     * selfId is the signed-in user's id, or an empty string when none is stored; userId is the
     * profile being viewed.
     */
    private String selfId, userId;

    @Override
    public int getLayout() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {
        // On these notched devices light mode is set on the window. On other devices the layout is
        // drawn under a transparent status bar (alpha 0, no offset view) before light mode is set.
        if (DisplayCountUtil.isHuaweiNotch(this) || DisplayCountUtil.isOppoNotch(this) || DisplayCountUtil.isVivoNotch(this)) {
            BlackWindowUtils.setStatusBarLightMode(getWindow(), this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        // SmartRefresh's own load-more is turned off because more posts are appended by the scroll
        // listener below.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rl_user_trend.setLayoutManager(layoutManager);
        rl_user_trend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //最后一个可见的ITEM
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If the adapter holds 11 items, stopping with position 10 visible counts as
                    // the end. The buffered page is then appended, page moves on, and getData
                    // fetches the next page into the buffer, since page is no longer 1.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    //判断是否滚动到底部
                    if (lastVisibleItem == layoutManager.getItemCount() - 1) {
                        //加载更多功能的代码
                        if (cashList.size() > 0) {
                            trendList.addAll(cashList);
                            cashList.clear();
                            personalTrendAdapter.notifyDataSetChanged();
                            page++;
                            getData();
                        }
                    }
                }
            }
        });
        selfId = SharedPreferencesUtil.getInstance().getString("userId", "");
        // The starting intent must carry extras with a lookUserId entry.
        userId = getIntent().getExtras().getString("lookUserId");

        // Puts a 7 dp gap in the app background colour between rows.
        rl_user_trend.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, CommonUtil.dip2px(this, 7), getResources().getColor(R.color.app_bg)));

        personalTrendAdapter = new PersonalTrendAdapter(trendList);
        personalTrendAdapter.setOnItemChildClickListener(this);
        rl_user_trend.setAdapter(personalTrendAdapter);
        // The header is inflated with the list's parent only for its layout parameters and is not
        // attached. addHeaderView makes it adapter position 0, which is why post clicks later use
        // position + 1.
        headView = getLayoutInflater().inflate(R.layout.head_personal, (ViewGroup) rl_user_trend.getParent(), false);

        personalTrendAdapter.addHeaderView(headView);
        initHeadView();
        // The own profile shows the edit button and hides follow; updatePersonalView applies the
        // same rule again once profile data arrives.
        if (selfId.equals(userId)) {
            tv_guanzhu.setVisibility(View.GONE);
            iv_bj.setVisibility(View.VISIBLE);
        } else {
            tv_guanzhu.setVisibility(View.VISIBLE);
            iv_bj.setVisibility(View.GONE);
        }

    }

    private void initHeadView() {
        // Header views are found in headView rather than the activity because they live inside the
        // list header, so headView must be inflated before this runs.
        iv_back = (RelativeLayout) headView.findViewById(R.id.iv_back);
        iv_image = headView.findViewById(R.id.iv_image);
        tv_guanzhu = headView.findViewById(R.id.tv_guanzhu);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_vip = headView.findViewById(R.id.tv_vip);
        tv_loaction = headView.findViewById(R.id.tv_loaction);
        tv_sex = headView.findViewById(R.id.tv_sex);
        tv_xingzuo = headView.findViewById(R.id.tv_xingzuo);
        tv_qianming = headView.findViewById(R.id.tv_qianming);
        tv_add_channel = headView.findViewById(R.id.tv_add_channel);
        tv_add_guanzhu = headView.findViewById(R.id.tv_add_guanzhu);
        tv_add_feisi = headView.findViewById(R.id.tv_add_feisi);
        iv_bj = headView.findViewById(R.id.iv_bj);
        iv_v = headView.findViewById(R.id.iv_v);
        ll_add_channel = headView.findViewById(R.id.ll_add_channel);
        ll_add_fans = headView.findViewById(R.id.ll_add_fans);
        ll_add_attention = headView.findViewById(R.id.ll_add_attention);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves with Constant.RESULT_CODE rather than a plain finish, so the screen that
                // opened this one can reload.
                startIntentBack();
            }
        });
        iv_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalActivity.this, EditPersonalActivity.class));
            }
        });
        ll_add_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotFastClick()) {
                    if (userId.equals(selfId)) {
                        // ChannelActivity gets type 1 for the signed-in user's own channels and
                        // type 3 for another user's.
                        startActivity(new Intent(PersonalActivity.this, ChannelActivity.class).putExtra("type", 1).putExtra("userId", userId));
                    } else {
                        startActivity(new Intent(PersonalActivity.this, ChannelActivity.class).putExtra("type", 3).putExtra("userId", userId));
                    }
                }
            }
        });
        ll_add_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotFastClick()) {
                    // The type extra is put twice and the later value replaces the earlier one, so
                    // the fans screen gets type 1 and the attention screen below gets type 2.
                    // Request code 1 makes a RESULT_CODE return reload this page in
                    // onActivityResult.
                    startActivityForResult(new Intent(PersonalActivity.this, FansActivity.class).putExtra("type", 1).putExtra("userId", userId).putExtra("selfId", selfId).putExtra("type", 1), 1);
                }
            }
        });
        ll_add_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(PersonalActivity.this, FansActivity.class).putExtra("type", 1).putExtra("userId", userId).putExtra("selfId", selfId).putExtra("type", 2), 1);
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgType msgtype) {
        switch (msgtype.getType()) {
            case Constant.UPDATE_PERSONAL:
                presenter.getPersonal(userId, selfId);
                // Set before the trend request so that its result replaces the list instead of
                // filling the buffer.
                page = 1;
                presenter.findUserTrend(userId, selfId, page + "", Constant.rows);
                break;
        }
    }

    @Override
    public void getData() {
        // Requests the header and the current page together; with page 1 the result restarts the
        // list, otherwise it fills the buffer.
        if (NetWorkUtil.isNetworkConnected(this)) {
            presenter.getPersonal(userId, selfId);
            presenter.findUserTrend(userId, selfId, page + "", Constant.rows);
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }
    }

    @Override
    public void setPresenter(PersonalPresent present) {
        // A presenter is created and attached only when null is passed; a non-null argument is not
        // stored.
        if (present == null) {
            presenter = new PersonalPresent();
            presenter.attachView(this);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_user:
                if (Utils.isNotFastClick()) {
                    //跳转到个人中心
                    startActivityForResult(new Intent(PersonalActivity.this, PersonalActivity.class).putExtra("lookUserId", userId), 1);
                }
                break;

            case R.id.ll_detail:
                // The post id and the viewed user id go to the detail screen, and a RESULT_CODE
                // return reloads this page.
                if (Utils.isNotFastClick()) {
                    //跳转到详情
                    startActivityForResult(new Intent(PersonalActivity.this, TrendsDetailActivity.class).putExtra("id", trendList.get(position).getDynamicId()).putExtra("personalId", userId), 1);
                }
                break;
            // The tapped item changes before the request is sent. The like flag flips between "0"
            // and "1", and the count string is parsed, moved by one and stored back, so "12"
            // becomes "13"; the count must be an integer string. position is a data index, so the
            // adapter is told about position + 1 to skip the header, and the list size is passed
            // as the change payload.
            case R.id.iv_zan:
                //点赞
                if ("0".equals(trendList.get(position).getIsAgree())) {
                    trendList.get(position).setIsAgree("1");
                    trendList.get(position).setAgreeCount((Integer.parseInt(trendList.get(position).getAgreeCount()) + 1) + "");
                    personalTrendAdapter.notifyItemChanged(position + 1, trendList.size());
                    presenter.saveDynamicAgree(trendList.get(position).getDynamicId(), selfId, "0");
                } else {
                    trendList.get(position).setIsAgree("0");
                    trendList.get(position).setAgreeCount((Integer.parseInt(trendList.get(position).getAgreeCount()) - 1) + "");
                    personalTrendAdapter.notifyItemChanged(position + 1, trendList.size());
                    presenter.cancelDynamicAgree(trendList.get(position).getDynamicId(), selfId, "0");
                }
                break;
            // Works like the like toggle but flips only the collection flag, with no count.
            case R.id.iv_shoucang:
                //收藏（0未收藏、1已收藏）
                if ("0".equals(trendList.get(position).getIsCollection())) {
                    trendList.get(position).setIsCollection("1");
                    personalTrendAdapter.notifyItemChanged(position + 1, trendList.size());
                    presenter.saveDynamicCollection(trendList.get(position).getDynamicId(), selfId);
                } else {
                    trendList.get(position).setIsCollection("0");
                    personalTrendAdapter.notifyItemChanged(position + 1, trendList.size());
                    presenter.cancelDynamicCollection(trendList.get(position).getDynamicId(), selfId);
                }
                break;
            case R.id.ll_comment:
                if (Utils.isNotFastClick()) {
                    //跳转到详情
                    startActivityForResult(new Intent(PersonalActivity.this, TrendsDetailActivity.class).putExtra("id", trendList.get(position).getDynamicId()).putExtra("personalId", userId), 1);
                }
                break;
            case R.id.ll_zhuanfa:
                // Only the first comma-separated picture address is shared as the thumbnail, so
                // "a.jpg,b.jpg" gives "a.jpg"; with no pictures an empty string is passed.
                String smallpic = "";
                if (null != trendList.get(position).getPictureAddr() && !TextUtils.isEmpty(trendList.get(position).getPictureAddr())) {
                    smallpic = trendList.get(position).getPictureAddr().split(",")[0];
                }
                String id = trendList.get(position).getDynamicId();
                ShareUtil.communityShare(this, trendList.get(position).getNickName(), trendList.get(position).getDynamicContent(), smallpic, id);
                break;
        }
    }

    @Override
    public void resultPersonalResult(PersonalBean bean) {
        // A flg of 1 is treated as success; any other value shows the server message and leaves
        // the header unchanged.
        if (null != bean) {
            if (bean.getFlg() == 1) {
                updatePersonalView(bean);
            } else {
                ToastUtils.showShort(this, bean.getMsg());
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void requestErrResult(String msg) {

    }

    @Override
    public void resultPersonalTrendResult(PersonalTrendBean bean) {
        if (null != bean) {
            if (bean.getFlg() == 1) {
                // A first page replaces the list and at once requests page 2, which lands in the
                // else branch and waits in cashList until the user scrolls to the end.
                if (page == 1) {
                    trendList.clear();
                    if (null != bean.getData().getList() && bean.getData().getList().size() > 0) {
                        trendList.addAll(bean.getData().getList());
                    }
                    personalTrendAdapter.notifyDataSetChanged();
                    page++;
                    presenter.findUserTrend(userId, selfId, page + "", Constant.rows);
                } else {
                    // The buffer is replaced rather than added to, so it holds at most one page;
                    // an empty page leaves it empty, and scrolling to the end then does nothing.
                    cashList.clear();
                    if (null != bean.getData().getList() && bean.getData().getList().size() > 0) {
                        cashList.addAll(bean.getData().getList());
                    }
                }
            } else {
                ToastUtils.showShort(this, bean.getMsg());
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultZanCommentResult(PublishResultBean bean) {
        // The like was already shown when tapped; this handler acts only on a null response.
        if (null != bean) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean bean) {
        if (null != bean) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCollectionResult(MyCollectionBean bean) {

    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean bean) {
        // As with likes, the collection flag changed on tap, so only a null response is reported
        // here.
        if (null != bean) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean bean) {
        if (null != bean) {
            bean.getFlg();
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultAttentionUserResult(PublishResultBean bean) {
        if (null != bean) {
            // On success the cached state and the button switch to followed, and UPDATE_ATTENTION
            // is posted on EventBus for other subscribers.
            if (bean.getFlg() == 1) {
                attention = "1";
                tv_guanzhu.setTextColor(Color.parseColor("#666666"));
                tv_guanzhu.setText("已关注");
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu_geren);
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean bean) {
        if (null != bean) {
            if (bean.getFlg() == 1) {
                // Mirrors the follow result: the state goes back to "0" and the button returns to
                // its unfollowed look.
                attention = "0";
                tv_guanzhu.setText("关注");
                tv_guanzhu.setTextColor(Color.parseColor("#4498ff"));
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu_geren);
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }


    private void updatePersonalView(PersonalBean bean) {
        PersonalBean.DataBean data = bean.getData();
        // Stored so that the follow button's click, set below, acts on the latest server state.
        attention = data.getIsAttention();
        if (selfId.equals(userId)) {
            tv_guanzhu.setVisibility(View.GONE);
        } else {
            tv_guanzhu.setVisibility(View.VISIBLE);
            if ("0".equals(data.getIsAttention())) {
                tv_guanzhu.setText("关注");
                tv_guanzhu.setTextColor(Color.parseColor("#4498ff"));
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu_geren);
            } else {
                tv_guanzhu.setTextColor(Color.parseColor("#666666"));
                tv_guanzhu.setText("已关注");
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu_geren);
            }
        }
        // The listener is replaced on every profile load, and it reads attention when clicked
        // rather than when set.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isNetworkConnected(PersonalActivity.this)) {
                    if ("0".equals(attention)) {
                        presenter.attentUser(userId, selfId);
                    } else {
                        presenter.cancleAttentUser(userId, selfId);
                    }
                } else {
                    ToastUtils.showShort(PersonalActivity.this, "请检查网络设置");
                }
            }
        });
        // The photo and badge paths are joined to the same base URL, and the placeholder shows
        // while the image loads.
        Glide.with(this).load("http://203.0.113.10:9001/" + data.getPhoto()).placeholder(R.mipmap.default_icon).into(iv_image);
        // The badge shows only when an auth name exists.
        if (!TextUtils.isEmpty(data.getAuthName())) {
            iv_v.setVisibility(View.VISIBLE);
            Glide.with(this).load("http://203.0.113.10:9001/" + data.getAuthPic()).placeholder(R.mipmap.ic_v).into(iv_v);
        } else {
            iv_v.setVisibility(View.GONE);
        }
        tv_name.setText(data.getNickName());
        tv_vip.setText(data.getAuthName());
        // Location, sex and constellation are only made visible when present. The page reloads
        // after an edit (5307), so they are hidden first in case the profile no longer has them.
        tv_loaction.setVisibility(View.GONE);
        tv_sex.setVisibility(View.GONE);
        tv_xingzuo.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getLocation())) {
            tv_loaction.setVisibility(View.VISIBLE);
            tv_loaction.setText(data.getLocation());
        }
        String sex = data.getSex();
        // Any non-empty sex value shows the view, but only "0" and "1" set its text.
        if (!TextUtils.isEmpty(sex)) {
            tv_sex.setVisibility(View.VISIBLE);
        }
        if ("0".equals(sex)) {
            tv_sex.setText("男");
        } else if ("1".equals(sex)) {
            tv_sex.setText("女");
        }
        if (!TextUtils.isEmpty(data.getConstellation())) {
            tv_xingzuo.setVisibility(View.VISIBLE);
            tv_xingzuo.setText(data.getConstellation());
        }
        // The signature goes through CommonUtil.utf8ToString and is shown after a fixed label.
        tv_qianming.setText("个性签名 " + CommonUtil.utf8ToString(data.getSignature()));
        tv_add_channel.setText(data.getChannel());
        tv_add_guanzhu.setText(data.getAttention());
        tv_add_feisi.setText(data.getFans());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen opened here uses request code 1, and only a RESULT_CODE return
        // reloads from page 1.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            presenter.getPersonal(userId, selfId);
            presenter.findUserTrend(userId, selfId, page + "", Constant.rows);
        }
    }

    @Override
    public void resultEditPersonalResult(EditPersonalBean bean) {

    }

    @Override
    public void resulSavePersonalResult(PublishResultBean bean) {

    }

    @Override
    public void resultFansResult(FansBean bean) {

    }

    @Override
    public void resultAttentionResult(FansBean bean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UPDATE_SEARCH_USER is posted on every destroy, before this subscriber is unregistered.
        EventBus.getDefault().post(new MsgType(Constant.UPDATE_SEARCH_USER, ""));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // The reload runs after a 2000 ms delay, and finishRefresh is called right after the
        // requests are sent, not when their results arrive.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getData();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video player gets the back key first, to leave fullscreen. Otherwise it goes through
        // startIntentBack(), so the caller receives result 1003.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!JZVideoPlayer.backPress()) {
                startIntentBack();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startIntentBack() {
        Intent intent = new Intent();
        // The result is set before finishing so that the caller's onActivityResult receives it;
        // the finish goes through AppManager.
        setResult(Constant.RESULT_CODE, intent);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        // A true return means the player took the press, such as leaving fullscreen, so the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so video does not keep playing
        // behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }

}
