package com.rallevo.coach.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.MyMessageActivity;
import com.rallevo.coach.base.BaseFragment;
import com.rallevo.coach.basic.TabVpAdapter;
import com.rallevo.coach.bean.MsgDataBean;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.view.MyViewPager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTransaction extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tab_shiwu)
    TabLayout tab_shiwu;
    @BindView(R.id.vp_shiwu)
    MyViewPager vp_shiwu;
    @BindView(R.id.tabIndicator)
    View tabIndicator;
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    @BindView(R.id.iv_msg_right)
    TextView tv_msg_tip;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private String[] titleArray = {"待上课信息", "待处理课程"};
    int initMargin;//里左边的初始距离
    int tabWidth;//屏幕宽度(px)

    @Override
    public void getData() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_shiwu;
    }

    @Override
    public void initView() {
        tv_title.setText("我的事务");
        ll_back.setVisibility(View.INVISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
        addfragment();
        init();
    }

    /**
     * 查看是否有未读消息
     */
    private void checkMsg() {
        String certNo = SharedPreferencesUtil.getInstance().getString("certNo");
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/message/findCoachNewMsg", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseBody = response.body().string();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgDataBean mb = JSONObject.parseObject(responseBody, MsgDataBean.class);
                            if (mb != null) {
                                if (mb.getFlg() == 1) {
                                    if (mb.getData().getIsNewMsg() == 1) {//  是否有新的未读消息   1:有   0:没有
                                        tv_msg_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_msg_tip.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_msg_tip.setVisibility(View.GONE);
                                }

                            } else {
                                tv_msg_tip.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转至消息中心
    @OnClick(R.id.iv_right)
    public void onClicked() {
        startActivity(new Intent(getActivity(), MyMessageActivity.class));
    }

    private void addfragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new WaitCourseFragment());
        fragmentList.add(new WaitCourse2Fragment());
        titleList = new ArrayList<>();
        Collections.addAll(titleList, titleArray);
    }

    private void init() {
        tab_shiwu.setTabMode(TabLayout.MODE_FIXED);
        vp_shiwu.setOffscreenPageLimit(2);
        vp_shiwu.setAdapter(new TabVpAdapter(getChildFragmentManager(), fragmentList, titleList));
        tab_shiwu.addOnTabSelectedListener(this);
        tab_shiwu.setupWithViewPager(vp_shiwu);
        reflexTabIndicatorWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        initMargin = (dm.widthPixels / 4) - dip2px(getActivity(), 40) / 2;
        tabWidth = dm.widthPixels;
        tab_shiwu.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams Fmlp = (ViewGroup.MarginLayoutParams) tabIndicator.getLayoutParams();
                Fmlp.leftMargin = initMargin;
                tabIndicator.setLayoutParams(Fmlp);
            }
        });
        vp_shiwu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ViewGroup.MarginLayoutParams Fmlp = (ViewGroup.MarginLayoutParams) tabIndicator.getLayoutParams();
                Fmlp.leftMargin = (tabWidth / 2) * position + initMargin;
                tabIndicator.setLayoutParams(Fmlp);

                if (position == 0) {
                    ll_line.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    ll_line.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * 通过反射调整TabLayout中各tab的宽度和边距
     */
    @SuppressLint("NewApi")
    public void reflexTabIndicatorWidth() {
        Class<?> tabLayout = tab_shiwu.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tab_shiwu);

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(dip2px(getActivity(), 50));//tab间的margin
                params.setMarginEnd(dip2px(getActivity(), 50));
                params.topMargin = 28; //头部tab距离顶部的高度
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        switch (eventMsg.getTYPE()) {
            case MsgType.MSG_TIP_TWO: // 更新未读消息是否有
                checkMsg();
                break;
        }
    }
}
