package com.rallevo.coach.community.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.publish.present.PublishPresent;
import com.rallevo.coach.community.publish.view.PublishView;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转发动态：显示被转发的动态（"forwardId"、"imageUrl" 首图相对路径或 ""、"name"、"content"），
 * 填写转发语、位置和频道后以 forwardId 调 community/saveDynamic。
 */
public class ForwardActivity extends BaseMvpActivity<PublishPresent> implements PublishView {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.rl_zhuanfa)
    RelativeLayout rl_zhuanfa;
    @BindView(R.id.iv_zhuanfa)
    ImageView iv_zhuanfa;
    @BindView(R.id.tv_zhuangfa_name)
    TextView tv_zhuangfa_name;
    @BindView(R.id.tv_zhuangfa_content)
    TextView tv_zhuangfa_content;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.fl_zhuanfa)
    FrameLayout fl_zhuanfa;

    private String userId;
    private String forwardId;
    private String channelId = "";
    private String location = "";
    private String lat = "";
    private String lng = "";

    @Override
    public int getLayout() {
        return R.layout.activity_forward;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        forwardId = getIntent().getStringExtra("forwardId");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            fl_zhuanfa.setVisibility(View.GONE);
        } else if (CommonUtil.isVideo(imageUrl)) {
            iv_video.setVisibility(View.VISIBLE);
        } else {
            iv_video.setVisibility(View.GONE);
            Glide.with(this).load("http://203.0.113.10:9001/" + imageUrl).into(iv_zhuanfa);
        }
        tv_zhuangfa_name.setText(getIntent().getStringExtra("name"));
        tv_zhuangfa_content.setText(CommonUtil.utf8ToString(getIntent().getStringExtra("content")));
    }

    @Override
    public void getData() {

    }

    /** 点被转发的内容时收起键盘 */
    @OnClick(R.id.rl_zhuanfa)
    public void viewClick() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    @OnClick({R.id.tv_back, R.id.rl_loaction, R.id.rl_channel_select, R.id.tv_publish})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_loaction:
                if (Utils.isNotFastClick()) {
                    String[] place = PublishActivity.currentPlace(this);
                    Intent intent = new Intent(this, SearchLoactionActivity.class);
                    intent.putExtra("city", place[0]);
                    intent.putExtra("address", place[1]);
                    startActivity(intent);
                }
                break;
            case R.id.rl_channel_select:
                if (Utils.isNotFastClick()) {
                    startActivity(new Intent(this, SelectChannelActivity.class));
                }
                break;
            case R.id.tv_publish:
                if (Utils.isNotFastClick()) {
                    if (NetWorkUtil.isNetworkConnected(this)) {
                        String position = TextUtils.isEmpty(lat) ? "" : lat + "," + lng;
                        presenter.saveDynamic(CommonUtil.stringToUtf8(et_content.getText().toString().trim()),
                                location, channelId, userId, forwardId, position, "");
                    } else {
                        ToastUtils.showShort(this, "请检查网络设置");
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgType msgType) {
        switch (msgType.getType()) {
            case Constant.SELECT_LOACTION://位置
                if ("不显示位置".equals(msgType.getMsg())) {
                    location = "";
                    tv_address.setText("");
                } else {
                    location = msgType.getMsg();
                    tv_address.setText(location);
                }
                lat = msgType.getLat() == null ? "" : msgType.getLat();
                lng = msgType.getLng() == null ? "" : msgType.getLng();
                break;
            case Constant.SELECT_CHANNEL://频道
                channelId = msgType.getId();
                tv_channel.setText(msgType.getMsg());
                break;
        }
    }

    @Override
    public void resultPublishResult(PublishResultBean result) {
        if (result == null) {
            ToastUtils.showShort(this, "服务器错误");
        } else if (result.getFlg() == 1) {
            ToastUtils.showShort(this, "转发成功");
            EventBus.getDefault().post(new MsgType(Constant.UPDATE_RECOMMEND, ""));
            EventBus.getDefault().post(new MsgType(Constant.UPDATE_PERSONAL, ""));
            finish();
        } else {
            ToastUtils.showShort(this, result.getMsg());
        }
    }

    @Override
    public void requestErrResult(String msg) {
        ToastUtils.showShort(this, "转发失败");
    }

    @Override
    public void setPresenter(PublishPresent presenter) {
        if (presenter == null) {
            this.presenter = new PublishPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
