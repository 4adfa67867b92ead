/*
 * Shows the list of channels a post can go to and reports the pick through EventBus before closing
 * the screen. initView reads the stored user id and builds the RecyclerView with a header row that
 * has a select-all entry. getData then asks ChannelPresent for the list, and resultChannelList
 * fills headerEntityList, the list the adapter draws. Tapping a channel row posts SELECT_CHANNEL
 * with that channel's name and id. Tapping a row's detail child opens ChannelDetailActivity
 * instead.
 */
package com.rallevo.coach.community.publish.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.channel.activity.ChannelDetailActivity;
import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.channel.model.ChannelDetailBean;
import com.rallevo.coach.community.channel.present.ChannelPresent;
import com.rallevo.coach.community.channel.view.ChannelView;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.publish.adapter.BaseHeaderAdapter;
import com.rallevo.coach.community.publish.adapter.ChannelSelectAdapter;
import com.rallevo.coach.community.publish.model.PinnedHeaderEntity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择频道列表页面
 */

public class SelectChannelActivity extends BaseMvpActivity<ChannelPresent> implements ChannelView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rl_select_channel)
    RecyclerView rl_select_channel;
    private String userId;
    private ChannelSelectAdapter selectAdapter;
    /**
     * One flat list of section headers and channel rows. The adapter is built on this same list
     * object, so resultChannelList appends to it in place and then notifies the adapter rather
     * than handing over a new list.
     */
    private List<PinnedHeaderEntity<ChannelBean.DataBean.ListBean>> headerEntityList = new ArrayList<>();

    @Override
    public void getData() {
        // With no connection no request is sent, so the list stays empty and only a toast appears.
        if (NetWorkUtil.isNetworkConnected(this)) {
            presenter.findChannelList(userId, "2");
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_channel_select;
    }

    @Override
    public void initView() {
        // userId is set only here, falling back to an empty string when none is stored; getData
        // and the detail intent both send this value.
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        rl_select_channel.setLayoutManager(new LinearLayoutManager(this));
        // The parent is passed only so layout params resolve, with attachToRoot false, because the
        // adapter itself adds this view as its header.
        headView = getLayoutInflater().inflate(R.layout.head_channel, (ViewGroup) rl_select_channel.getParent(), false);
        headView.findViewById(R.id.ll_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the same SELECT_CHANNEL event a channel row posts, but with empty name and
                // id.
                EventBus.getDefault().post(new MsgType(Constant.SELECT_CHANNEL, "", ""));
                AppManager.getAppManager().finishActivity();
            }
        });
        // The adapter keeps a reference to headerEntityList, which is why later appends to it show
        // up after notifyDataSetChanged.
        selectAdapter = new ChannelSelectAdapter(headerEntityList);
        selectAdapter.setOnItemChildClickListener(this);
        selectAdapter.setOnItemClickListener(this);
        // BaseQuickAdapter reports click positions relative to its data list, not counting header
        // views, so headerEntityList.get(position) in the click handlers lines up with the rows
        // under this header.
        selectAdapter.addHeaderView(headView);
        rl_select_channel.setAdapter(selectAdapter);
    }

    private View headView;

    @OnClick(R.id.tv_back)
    public void viewClick() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void resultChannelList(ChannelBean bean) {
        // A null bean gives a "server error" toast, and a flg other than 1 shows the server's
        // message. Only flg 1 with a non-empty list adds rows, though flg 1 always notifies the
        // adapter.
        if (bean != null) {
            if (bean.getFlg() == 1) {
                if (bean.getData().getList() != null) {
                    if (bean.getData().getList().size() > 0) {
                        // n is a flag set when any channel's isJoin is not "0"; a null isJoin also
                        // counts, since "0".equals(null) is false.
                        int n = 0;
                        for (int i = 0; i < bean.getData().getList().size(); i++) {
                            if (!"0".equals(bean.getData().getList().get(i).getIsJoin())) {
                                n = 1;
                            }
                        }
                        // Example: isJoin values "0", "1", "1" give the joined header, two joined
                        // rows, then the more-channels header and all three rows, six entries in
                        // total.
                        if (n != 0) {
                            headerEntityList.add(new PinnedHeaderEntity<>(null, BaseHeaderAdapter.TYPE_HEADER, "我加入的频道"));
                            for (int i = 0; i < bean.getData().getList().size(); i++) {
                                if (!"0".equals(bean.getData().getList().get(i).getIsJoin())) {
                                    headerEntityList.add(new PinnedHeaderEntity<>(bean.getData().getList().get(i), BaseHeaderAdapter.TYPE_DATA, null));
                                }
                            }
                        }
                        // This section lists every channel whether joined or not, so a joined
                        // channel appears in both sections.
                        headerEntityList.add(new PinnedHeaderEntity<>(null, BaseHeaderAdapter.TYPE_HEADER, "更多频道"));
                        for (int i = 0; i < bean.getData().getList().size(); i++) {
                            headerEntityList.add(new PinnedHeaderEntity<>(bean.getData().getList().get(i), BaseHeaderAdapter.TYPE_DATA, null));
                        }
                    }
                }
                selectAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort(this, bean.getMsg());
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    /**
     * Callbacks from ChannelView that this screen has no use for are left empty.
     */
    @Override
    public void resultChannelDetailDynamicList(ChannelDetailBean bean) {

    }

    @Override
    public void resultChannelHotDynamicList(ChannelDetailBean bean) {

    }

    @Override
    public void resultZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean bean) {

    }

    @Override
    public void resultJoinChannelList(PublishResultBean bean) {

    }

    @Override
    public void resultCancleJoinChannelList(PublishResultBean bean) {

    }

    @Override
    public void requestErrResult(String Err) {

    }

    /**
     * Only a null argument leads to a presenter here. It builds a ChannelPresent and attaches this
     * view so that results come back through the callbacks above.
     */
    @Override
    public void setPresenter(ChannelPresent presenter) {
        if (presenter == null) {
            this.presenter = new ChannelPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A click goes through only when Utils.isNotFastClick allows it. Header rows carry no
        // data, so taps on them do nothing.
        if (Utils.isNotFastClick()) {
            if (headerEntityList.get(position).getItemType() == BaseHeaderAdapter.TYPE_DATA) {
                EventBus.getDefault().post(new MsgType(Constant.SELECT_CHANNEL, headerEntityList.get(position).getData().getChannelName(), headerEntityList.get(position).getData().getChannelId()));
                AppManager.getAppManager().finishActivity();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter registers this child click on its detail view. The same fast-click and
        // row-type checks apply before the detail screen opens for the channel's id.
        if (Utils.isNotFastClick()) {
            if (headerEntityList.get(position).getItemType() == BaseHeaderAdapter.TYPE_DATA) {
                Intent intent = new Intent(this, ChannelDetailActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("userId", userId);
                intent.putExtra("channelId", headerEntityList.get(position).getData().getChannelId());
                startActivity(intent);
            }
        }
    }
}
