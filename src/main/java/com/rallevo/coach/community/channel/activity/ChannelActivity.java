/*
 * Shows a list of channels in one of three modes chosen by the intent's type extra. Modes 1 and 2
 * load a user's channel list, passing the type as a string, and mode 3 loads another user's
 * channels as seen by the signed-in user. The presenter calls back into the result methods, and
 * resultChannelList appends rows to channelList, which the adapter shares. Tapping a row's join
 * control flips its join flag locally, redraws the row and then tells the presenter to join or
 * leave. Tapping a row opens the channel detail screen; when it returns with Constant.RESULT_CODE,
 * the list is emptied and fetched again.
 */
package com.rallevo.coach.community.channel.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.channel.adapter.ChannelAdapter;
import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.channel.model.ChannelDetailBean;
import com.rallevo.coach.community.channel.present.ChannelPresent;
import com.rallevo.coach.community.channel.view.ChannelView;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseMvpActivity<ChannelPresent> implements ChannelView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rl_channel)
    RecyclerView rl_channel;
    @BindView(R.id.common_det_title)
    TextView common_det_title;
    /**
     * The mode from the intent is 1, 2 or 3; any other value leaves the title unchanged and takes
     * the findChannelList path.
     */
    private int type;
    private ChannelAdapter channelAdapter;
    /**
     * This is the same list instance the adapter was built with, so changing it and then calling a
     * notify method is what refreshes the rows.
     */
    private List<ChannelBean.DataBean.ListBean> channelList=new ArrayList<>();
    /**
     * selfId is the signed-in user's id from shared preferences, empty when none was stored;
     * userId is the user whose channels are shown, taken from the intent.
     */
    private String selfId;
    private String userId;

    @Override
    public void initView() {
        // getExtras must be non-null here; a missing type key reads as 0.
        type=getIntent().getExtras().getInt("type");

        switch (type){
            case 1:
                common_det_title.setText("我的频道");
                break;
            case 2:
                common_det_title.setText("全部频道");
                break;
            case 3:
                common_det_title.setText("他的频道");
                break;
        }
        selfId = SharedPreferencesUtil.getInstance().getString("userId","");
        userId=getIntent().getExtras().getString("userId");
        rl_channel.setLayoutManager(new LinearLayoutManager(this));

        channelAdapter=new ChannelAdapter(channelList,type);

        channelAdapter.setOnItemClickListener(this);
        channelAdapter.setOnItemChildClickListener(this);
        rl_channel.setAdapter(channelAdapter);
    }

    @Override
    public void getData() {
        if (NetWorkUtil.isNetworkConnected(this)){
            // Without a network nothing is requested and the list stays as it was.
            if (type==3){
                presenter.findOthersChannelList(userId,selfId);
            }else {
                presenter.findChannelList(userId,type+"");
            }
        }else {
            ToastUtils.showShort(this,"请检查网络设置");
        }
    }

    @Override
    public void setPresenter(ChannelPresent presenter) {
        // A new presenter is created and attached only when the argument is null.
        if (presenter==null){
            this.presenter=new ChannelPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chanel;
    }

    @OnClick(R.id.ll_back)
    public void backPage(){
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void requestErrResult(String err) {

    }

    @Override
    public void resultChannelList(ChannelBean channelBean) {
        if (channelBean!=null){
            // A flag of 1 means success, and the list redraws even when the returned list is empty
            // or null; any other flag shows the server's message.
            if (channelBean.getFlg()==1){
                if (channelBean.getData().getList()!=null&&channelBean.getData().getList().size()>0){
                    // Rows are appended rather than replaced, so a reload must clear channelList
                    // first, as onActivityResult does.
                    channelList.addAll(channelBean.getData().getList());
                }
                channelAdapter.notifyDataSetChanged();
            }else {
                ToastUtils.showShort(this,channelBean.getMsg());
            }
        }else {
            ToastUtils.showShort(this,"服务器错误");

        }
    }

    @Override
    public void resultChannelHotDynamicList(ChannelDetailBean channelDetailBean) {

    }

    @Override
    public void resultChannelDetailDynamicList(ChannelDetailBean channelDetailBean) {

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
    public void resultJoinChannelList(PublishResultBean publishResultBean) {
        if (publishResultBean!=null){
            // Only failures are reported; the row was already updated in onItemChildClick and
            // stays in its new state.
            if (publishResultBean.getFlg()!=1){
                ToastUtils.showShort(this,publishResultBean.getMsg());
            }
        }else {
            ToastUtils.showShort(this,"服务器错误");
        }
    }

    @Override
    public void resultCancleJoinChannelList(PublishResultBean publishResultBean) {
        if (publishResultBean!=null){
            if (publishResultBean.getFlg()!=1){
                ToastUtils.showShort(this,publishResultBean.getMsg());
            }
        }else {
            ToastUtils.showShort(this,"服务器错误");
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_is_add:
                if (NetWorkUtil.isNetworkConnected(this)){
                    // Only the string "0" counts as not joined; any other value, including null,
                    // takes the leave path.
                    if ("0".equals(channelList.get(position).getIsJoin())){
                        channelList.get(position).setIsJoin("1");
                        // The second argument is a payload passed to the adapter, not an item
                        // count.
                        channelAdapter.notifyItemChanged(position,channelList.size());
                        presenter.clickJoin(selfId,channelList.get(position).getChannelId());
                    }else {
                        channelList.get(position).setIsJoin("0");
                        channelAdapter.notifyItemChanged(position,channelList.size());
                        presenter.cancelJoin(selfId,channelList.get(position).getChannelId());
                    }
                }else {
                    ToastUtils.showShort(this,"请检查网络设置");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The fast-click guard stops a double tap from opening two detail screens.
        if (Utils.isNotFastClick()){
            Intent intent=new Intent(this,ChannelDetailActivity.class);
            intent.putExtra("type",2);
            intent.putExtra("channelId",channelList.get(position).getChannelId());
            intent.putExtra("userId",userId);
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==Constant.RESULT_CODE){
            // Clearing before getData avoids duplicate rows, since resultChannelList appends.
            channelList.clear();
            channelAdapter.notifyDataSetChanged();
            getData();
        }
    }
}
