/*
 * Shows a course record screen with two OraderReFg pages, which differ only in a position
 * argument, behind a fixed TabLayout and an indicator view moved by hand. The "certNo" extra from
 * the launching intent goes to both fragments and, through the right-hand title text, to
 * CancleCourseActivity. onCreate sets up the title bar and builds the fragment and title lists.
 * init then attaches them to the pager, links the tabs, reshapes them by reflection and keeps the
 * indicator under the current page.
 */
package com.rallevo.coach.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.rallevo.coach.bean.OraderBean;
import com.rallevo.coach.fragment.OraderReFg;
import com.rallevo.coach.view.MyViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderRecordActivty extends BaseActivity implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.tab_home_contest_select)
    TabLayout tab_contest;
    @BindView(R.id.vp_home_contest)
    MyViewPager vp_contest;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tabIndicator)
    View tabIndicator;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_center_title)
    TextView tv_title;


    private ArrayList<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private OraderBean oraderBean;
    private int page = 1;
    /**
     * Value of the "certNo" intent extra. If the launcher did not supply it, this is null, and
     * null is passed on to both fragments and to CancleCourseActivity.
     */
    private String certNo;
    /**
     * Left margin in pixels that puts the indicator under the first tab; set in init.
     */
    int initMargin;
    /**
     * Full screen width in pixels; each tab covers half of it.
     */
    int tabWidth;
    private String[] titleArray = {"已完成课程", "未完成课程"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.orderrecoderac);
        ButterKnife.bind(this);
        // Read before addfragment, because the fragment bundles copy it.
        certNo = getIntent().getStringExtra("certNo");

        // Makes the right-hand title text visible; tapping it runs viewClick.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("已停课");
        tv_title.setText("课程记录");
        tabList.add("已完成课程");
        tabList.add("未完成课程");
        addfragment();
        init();

    }

    /**
     * Opens CancleCourseActivity with the same certNo this screen received.
     */
    @OnClick(R.id.tv_right)
    public void viewClick() {
        Intent intent = new Intent(this, CancleCourseActivity.class);
        intent.putExtra("certNo", certNo);
        startActivity(intent);
    }


    /**
     * Page 0 gets position 0 and page 1 gets position 1, in the same order as titleArray. Both
     * pages carry the same certNo.
     */
    private void addfragment() {
        Fragment finishCourse = new OraderReFg();
        Bundle bundle = new Bundle();
        bundle.putString("certNo", certNo);
        bundle.putInt("position", 0);
        finishCourse.setArguments(bundle);
        Fragment unfinishCourse = new OraderReFg();

        Bundle bundle1 = new Bundle();
        bundle1.putString("certNo", certNo);
        bundle1.putInt("position", 1);
        unfinishCourse.setArguments(bundle1);
        fragmentList = new ArrayList<>();
        fragmentList.add(finishCourse);
        fragmentList.add(unfinishCourse);
        titleList = new ArrayList<>();
        Collections.addAll(titleList, titleArray);
    }

    private void init() {
        tab_contest.setTabMode(TabLayout.MODE_FIXED);
        // The adapter must be set before setupWithViewPager so the TabLayout can build one tab per
        // page.
        vp_contest.setAdapter(new TabVpAdapter(getSupportFragmentManager(), fragmentList, titleList));//给ViewPager设置适配器
        vp_contest.setOffscreenPageLimit(2);
        tab_contest.addOnTabSelectedListener(this);
        tab_contest.setupWithViewPager(vp_contest);
        reflexTabIndicatorWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Centres a 40dp span on the middle of the left half. On a 1080px screen at density 3, 270
        // - 120/2 = 210.
        initMargin = (dm.widthPixels / 4) - dip2px(this, 40) / 2;
        tabWidth = dm.widthPixels;

        // Defers the first placement until the queued layout work for the tab layout has run.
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
                // Ignores positionOffset, so the indicator jumps per page. With the numbers above,
                // page 1 gives 540 + 210 = 750.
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

    /**
     * Reads TabLayout's private mTabStrip field by name. If the runtime class does not declare it,
     * the exception is printed and the tabs stay unchanged. The lint suppression covers
     * setMarginStart, which needs API 17.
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
                // Equal weights split the strip evenly, with 50dp side margins inside each share.
                // The top margin is 28 raw pixels, and no bottom margin is set.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(dip2px(this, 50));
                params.setMarginEnd(dip2px(this, 50));
                params.topMargin = 28;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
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
     * Tapping the back layout closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Converts dp to pixels, rounding to the nearest value: 40dp at density 3 is 120 + 0.5, which
     * gives 120.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
