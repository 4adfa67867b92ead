/*
 * Shows one community channel's detail screen: a header with the channel icon, name, introduction,
 * member count and a join button, above a two-tab pager of the channel's feed fragments. initView
 * reads the channel id from the launching intent and the user id from shared preferences, then
 * builds both fragments with that id and wires the tabs to the pager. getData asks the presenter
 * for the channel detail, whose callback fills the header. The join callbacks flip isJoin and
 * restyle the button. Back navigation lets the video player handle the key first, then finishes
 * with Constant.RESULT_CODE.
 */
package com.rallevo.coach.community.channel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.basic.TabVpAdapter;
import com.rallevo.coach.community.channel.fragment.ChannelDetailFragment;
import com.rallevo.coach.community.channel.fragment.ChannelDetailHotFragment;
import com.rallevo.coach.community.channel.model.ChannelBean;
import com.rallevo.coach.community.channel.model.ChannelDetailBean;
import com.rallevo.coach.community.channel.present.ChannelPresent;
import com.rallevo.coach.community.channel.view.ChannelView;
import com.rallevo.coach.community.main.model.RecommendTrendBean;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.publish.activity.PublishActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.activity.CommunitySearchActivity;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.rallevo.coach.view.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelDetailActivity extends BaseMvpActivity<ChannelPresent> implements ChannelView {
    @BindView(R.id.tv_sub)
    TextView tv_sub;//频道名称
    @BindView(R.id.tv_detail)
    TextView tv_detail;//频道详情
    @BindView(R.id.tv_add_count)
    TextView tv_add_count;//加入数量
    @BindView(R.id.tv_is_add)
    TextView tv_is_add;//是否加入
    @BindView(R.id.iv_channel_type)
    ImageView iv_channel_type;//频道类型图片
    @BindView(R.id.tb_channel)
    TabLayout tb_channel;
    @BindView(R.id.vp_channel)
    MyViewPager vp_channel;
    private int type;
    private String channelId;//频道id
    private String channelName;
    private String selfId;//自己Id
    /**
     * Stays null until the detail response arrives; viewClick sends a leave request for any value
     * other than "0", null included.
     */
    private String isJoin;// 用户是否加入频道(0:未加入 1:已加入)

    /**
     * Order must match fragmentList: index 0 is the feed fragment and index 1 the hot fragment.
     */
    private String[] titleArray = new String[]{"动态", "热门"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList;
    private ChannelBean.DataBean.ListBean channelBean2 = null;
    private RecommendTrendBean.DataBean.ChannelListBean channelBean1 = null;

    @Override
    public void initView() {
        //频道id和类型
        type = getIntent().getExtras().getInt("type");
        // Defaults to "" when the extra is missing. It is read before addfragment because each
        // fragment receives the id once, at construction; a later overwrite in initTopViewBean
        // does not reach them.
        channelId = getIntent().getExtras().getString("channelId", "");
        selfId = SharedPreferencesUtil.getInstance().getString("userId", "");
        // The fragment and title lists must be filled before initTabLayout hands them to the pager
        // adapter.
        addfragment();
        initTabLayout();
    }

    /**
     * Copies isJoin, channelId and channelName from the response into the fields that viewClick
     * later uses for publish, search and join. A null data object leaves the header and these
     * fields unchanged.
     */
    private void initTopViewBean(ChannelDetailBean.DataBean data) {
        if (data != null) {
            isJoin = data.getIsJoin();
            channelId = data.getChannelId();
            channelName = data.getChannelName();
            // The icon value from the response is appended to a fixed server base before Glide
            // loads it into the header image.
            Glide.with(this).load("http://203.0.113.10:9001/" + data.getIcon()).into(iv_channel_type);
            tv_sub.setText(data.getChannelName());
            tv_detail.setText(data.getIntroduce());
            tv_add_count.setText(data.getChannelCount());
            // Only "0" gets the not-joined styling; any other value, null included, shows the
            // joined styling used by resultJoinChannelList.
            if ("0".equals(isJoin)) {
                tv_is_add.setText("加入");
                tv_is_add.setTextColor(Color.parseColor("#ffffff"));
                tv_is_add.setBackgroundResource(R.drawable.bg_join_no);
            } else {
                tv_is_add.setText("已加入");
                tv_is_add.setTextColor(Color.parseColor("#666666"));
                tv_is_add.setBackgroundResource(R.drawable.bg_guanzhu_geren);

            }

        }
    }


    /**
     * Appends to fragmentList rather than replacing it, so a second call would add duplicate tabs;
     * initView calls it once.
     */
    private void addfragment() {
        fragmentList.add(ChannelDetailFragment.newInstence(channelId));
        fragmentList.add(ChannelDetailHotFragment.newInstence(channelId));
        titleList = new ArrayList<>();
        Collections.addAll(titleList, titleArray);
    }

    private void initTabLayout() {
        tb_channel.setTabMode(TabLayout.MODE_FIXED);
        vp_channel.setAdapter(new TabVpAdapter(getSupportFragmentManager(), fragmentList, titleList));
        tb_channel.setupWithViewPager(vp_channel);
        // Posting defers the reflection until after the TabLayout has been laid out, when its tab
        // strip already holds one child view per tab.
        tb_channel.post(new Runnable() {
            @Override
            public void run() {
                reflexTabIndicatorWidth();
            }
        });
    }


    /**
     * Reads TabLayout's private mTabStrip through reflection and relays out each tab view. Each
     * tab gets width 0 with weight 1 and 6dp side margins; with exactly two tabs, the start
     * margins become 21dp and 14dp. If the field is missing or inaccessible, the stack trace is
     * printed and the tabs keep their default layout.
     */
    @SuppressLint("NewApi")
    public void reflexTabIndicatorWidth() {
        //通过反射得到TabLayout
        Class<?> c = tb_channel.getClass();
        try {
            //得到TabLayout的mTabStrip属性
            Field tabStrip = c.getDeclaredField("mTabStrip");
//        从ViewHierarchy源码中看到，只要是ViewGroup的派生类
//        都有getChildCount和getChildAt方法，那么拿到strip以后就可以做拿来主义了
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tb_channel);
            // Converts 6dp to pixels with the system display metrics. For example, at density 3.0
            // this is 18px, and the cast truncates any fraction.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
            //全局遍历所有item
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                //先自己把自己的padding清除
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes the tabs split the strip's remaining width equally
                // once margins are taken out.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.leftMargin = left;
                lp.rightMargin = right;

                // In left-to-right layouts, a start margin takes the place of the 6dp left margin.
                // This shifts the two tabs by different amounts while the right margins stay at
                // 6dp.
                if (ll_tab.getChildCount() == 2) {//根据赋值好的参数进行单独的按看左右丈量标签之间的间隔
                    if (i == 0) {
                        lp.setMarginStart(CommonUtil.dip2px(getApplicationContext(), 21));
                    } else if (i == 1) {
                        lp.setMarginStart(CommonUtil.dip2px(getApplicationContext(), 14));
                    }
                }

                child.setLayoutParams(lp);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getData() {

        // Requests page "1" with Constant.rows rows, but this screen only reads the header data
        // from the reply. When offline, a toast is shown and the header stays empty.
        if (NetWorkUtil.isNetworkConnected(this)) {
            presenter.findChannelDetailDynamicList(selfId, channelId, "1", Constant.rows);
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_search, R.id.tv_is_add,R.id.rl_publish})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                startIntentBack();
                break;
            case R.id.rl_publish:
                // channelName comes from the last detail response and is null if that response has
                // not arrived yet.
                Intent intent = new Intent(this, PublishActivity.class);
                intent.putExtra("channelId", channelId);
                intent.putExtra("channelName", channelName);
                startActivity(intent);
                break;
            case R.id.ll_search://搜索
                // Rapid repeated taps are ignored, so a double tap does not open two search
                // screens.
                if (Utils.isNotFastClick()) {
                    startActivity(new Intent(this, CommunitySearchActivity.class).putExtra("channelId", channelId).putExtra("type", 2));
                }
                break;
            case R.id.tv_is_add://加入
                if (NetWorkUtil.isNetworkConnected(this)) {
                    // The button only sends the request; its label and isJoin change in the join
                    // or leave callback, and only when the result flag is 1.
                    if ("0".equals(isJoin)) {
                        presenter.clickJoin(selfId, channelId);
                    } else {
                        presenter.cancelJoin(selfId, channelId);
                    }
                } else {
                    ToastUtils.showShort(ChannelDetailActivity.this, "请检查网络设置");
                }


                break;
        }
    }

    /**
     * Errors reported by the presenter produce no message on this screen.
     */
    @Override
    public void requestErrResult(String err) {

    }

    @Override
    public void resultChannelList(ChannelBean channelBean) {

    }

    @Override
    public void resultChannelDetailDynamicList(ChannelDetailBean channelDetailBean) {
        // A flag of 1 means success. Any other flag shows the server's message, and a null reply
        // shows a generic server error toast.
        if (channelDetailBean != null) {
            if (channelDetailBean.getFlg() == 1) {
                initTopViewBean(channelDetailBean.getData());
            } else {
                ToastUtils.showShort(ChannelDetailActivity.this, channelDetailBean.getMsg());
            }
        } else {
            ToastUtils.showShort(ChannelDetailActivity.this, "服务器错误");

        }
    }

    @Override

    public void resultChannelHotDynamicList(ChannelDetailBean channelDetailBean) {
    }

    @Override
    public void resultJoinChannelList(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
                // Setting "1" makes the next tap send cancelJoin. The member count in tv_add_count
                // is not updated here.
                isJoin = "1";
                tv_is_add.setText("已加入");
                tv_is_add.setTextColor(Color.parseColor("#666666"));
                tv_is_add.setBackgroundResource(R.drawable.bg_guanzhu_geren);
            } else {
                ToastUtils.showShort(ChannelDetailActivity.this, publishResultBean.getMsg());
            }
        } else {
            ToastUtils.showShort(ChannelDetailActivity.this, "服务器错误");

        }
    }

    @Override
    public void resultCancleJoinChannelList(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
                // Setting "0" makes the next tap send clickJoin again.
                isJoin = "0";
                tv_is_add.setText("加入");
                tv_is_add.setTextColor(Color.parseColor("#ffffff"));
                tv_is_add.setBackgroundResource(R.drawable.bg_join_no);
            } else {
                ToastUtils.showShort(ChannelDetailActivity.this, publishResultBean.getMsg());
            }
        } else {
            ToastUtils.showShort(ChannelDetailActivity.this, "服务器错误");
        }
    }

    @Override
    public void setPresenter(ChannelPresent presenter) {
        // Builds and attaches its own ChannelPresent only when called with null; a non-null
        // argument leaves this.presenter as it is.
        if (presenter == null) {
            this.presenter = new ChannelPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.actvity_channel_detail;
    }

    /**
     * The back key is consumed here: the video player gets it first, to leave fullscreen, and
     * otherwise it ends in startIntentBack with result 1003.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!JZVideoPlayer.backPress()) {
                startIntentBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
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

    private void startIntentBack() {
        // The caller receives the result code with an empty intent and no extras. Closing then
        // goes through AppManager's finishActivity rather than finish().
        Intent intent = new Intent();
        setResult(Constant.RESULT_CODE, intent);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        // Unlike the key path in onKeyDown, this falls back to the default back behavior, so no
        // result code is set when it finishes the activity.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when this screen is covered, for example
        // by the publish or search screen.
        JZVideoPlayer.releaseAllVideos();
    }

}
