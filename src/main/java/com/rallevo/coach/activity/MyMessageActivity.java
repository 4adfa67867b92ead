/*
 * Shows a two-page message screen: a fixed TabLayout linked to a custom ViewPager that holds two
 * MySystemNews fragments, with a separate indicator view that is moved by hand under the chosen
 * tab. onCreate builds the fragment and title lists first, and init then passes them to the
 * adapter, links the tabs, reshapes the tab views by reflection and sets the indicator's starting
 * offset. Page scroll callbacks move the indicator by half the screen width per page. Leaving the
 * screen posts two EventBus messages.
 */
package com.rallevo.coach.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.basic.TabVpAdapter;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.rallevo.coach.fragment.MySystemNews;
import com.rallevo.coach.view.MyViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMessageActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.tab_home_contest_select)
    TabLayout tab_contest;
    @BindView(R.id.vp_home_contest)
    MyViewPager vp_contest;
    @BindView(R.id.tabIndicator)
    View tabIndicator;
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    private ArrayList<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Left margin in pixels that puts the indicator under the first tab; set in init and used as
     * the base offset for every page.
     */
    int initMargin;
    /**
     * Full screen width in pixels; each of the two tabs covers half of it.
     */
    int tabWidth;
    private String[] titleArray = {"驾校", "系统"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.mynews);
        ButterKnife.bind(this);
        tv_title.setText("我的消息");
        // addfragment must run before init, because init passes fragmentList and titleList to the
        // adapter and would otherwise pass nulls.
        addfragment();
        init();
    }


    /**
     * Builds two fragments that differ only in their "position" argument. The one with position 1
     * is added first, so page 0 shows position 1 under titleArray[0], and page 1 shows position 0.
     */
    private void addfragment() {
        fragmentList = new ArrayList<>();
        MySystemNews news = new MySystemNews();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        news.setArguments(bundle);
        MySystemNews news1 = new MySystemNews();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("position", 1);
        news1.setArguments(bundle1);
        fragmentList.add(news1);
        fragmentList.add(news);
        titleList = new ArrayList<>();
        Collections.addAll(titleList, titleArray);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void init() {
        tab_contest.setTabMode(TabLayout.MODE_FIXED);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        vp_contest.setOffscreenPageLimit(2);
        vp_contest.setAdapter(new TabVpAdapter(getSupportFragmentManager(), fragmentList, titleList));//给ViewPager设置适配器
        tab_contest.addOnTabSelectedListener(this);
        // Linking after the adapter is set lets the TabLayout build one tab per adapter page,
        // which reflexTabIndicatorWidth then reshapes.
        tab_contest.setupWithViewPager(vp_contest);
        reflexTabIndicatorWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Centres a 30dp span on the middle of the left half. On a 1080px screen at density 3,
        // 1080/4 = 270 and dip2px(30) = 90, so 270 - 45 = 225.
        initMargin = (dm.widthPixels / 4) - dip2px(getApplicationContext(), 30) / 2;
        tabWidth = dm.widthPixels;

        // Posting defers the first placement until the queued layout work for the tab layout has
        // run.
        tab_contest.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tabIndicator
                        .getLayoutParams();
                margin.leftMargin = initMargin;
                tabIndicator.setLayoutParams(margin);
            }
        });
        vp_contest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tabIndicator
                        .getLayoutParams();
                // Uses only the whole page index and ignores positionOffset, so the indicator
                // jumps from page to page. With the numbers above, page 1 gives 1080/2 * 1 + 225 =
                // 765.
                margin.leftMargin = tabWidth / 2 * position
                        + initMargin;
                tabIndicator.setLayoutParams(margin);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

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
     * Each time this screen is destroyed, two EventMsg events go to any EventBus subscribers,
     * after the base class has done its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventMsg(MsgType.MSG_TIP));
        EventBus.getDefault().post(new EventMsg(MsgType.MSG_TIP_TWO));
    }

    /**
     * Reads the private field mTabStrip by name on the runtime class of tab_contest. If that class
     * does not declare the field, the exception is printed and the tabs keep their default layout.
     * setMarginStart needs API 17, which the lint suppression covers.
     */
    @SuppressLint("NewApi")
    public void reflexTabIndicatorWidth() {
        Class<?> tabLayout = tab_contest.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tab_contest);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 gives each tab an equal share of the strip. The 60dp side
                // margins narrow that share, and the top and bottom margins are raw pixels, not
                // dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(dip2px(getApplicationContext(), 60));
                params.setMarginEnd(dip2px(getApplicationContext(), 60));
                params.topMargin = 20;
                params.bottomMargin = 15;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels and adds 0.5 so the int cast rounds to the nearest value: 30dp at
     * density 2.75 is 82.5 + 0.5, which gives 83.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Tapping the back layout closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void viewClicked() {
        finish();
    }
}
