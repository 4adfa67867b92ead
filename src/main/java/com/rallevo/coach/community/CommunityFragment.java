/*
 * Builds a community screen from two child pages, a follow page and a recommend page, shown in a
 * view pager under a fixed-mode tab layout. initView fills the fragment and title lists first,
 * because initTabLayout hands both lists to the adapter. After the tabs are laid out, a posted
 * task reaches into the tab layout's private strip by reflection and gives each tab equal weight
 * and custom margins. The fragment listens for tab changes: the selected tab's text becomes
 * larger, bold and black, and an unselected tab's text becomes smaller and grey. Clicks on the
 * back and write views close the host activity or open the publish screen.
 */
package com.rallevo.coach.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseFragment;
import com.rallevo.coach.basic.TabVpAdapter;
import com.rallevo.coach.community.main.fragment.AttentionFragment;
import com.rallevo.coach.community.main.fragment.RecommendFragment;
import com.rallevo.coach.community.publish.activity.PublishActivity;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.view.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.vp_communt)
    MyViewPager vp_communt;
    @BindView(R.id.tb_communt)
    TabLayout tabLayout;
    /**
     * Titles are copied from titleArray, so both lists keep the same order as fragmentList: index
     * 0 is the follow page and index 1 the recommend page.
     */
    private List<String> titleList;
    private String[] titleArray;
    private List<Fragment> fragmentList=new ArrayList<>();

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        // titleArray must be set before addfragment copies it into titleList and before
        // initTabLayout checks its length.
        titleArray=new String[]{"关注","推荐"};
        addfragment();
        initTabLayout();
    }

    @Override
    public int getLayout() {
        return R.layout.actvity_community;
    }

    //初始化数据
    private void addfragment(){
        fragmentList.add(new AttentionFragment());
        fragmentList.add(new RecommendFragment());

        titleList =new ArrayList<>();
        Collections.addAll(titleList,titleArray);
    }

    private void initTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The child fragment manager is used because the pages are nested inside this fragment.
        vp_communt.setAdapter(new TabVpAdapter(getChildFragmentManager(),fragmentList, titleList));
        // The listener is added before setupWithViewPager, so the tab that setup selects is
        // already styled by onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setupWithViewPager(vp_communt);
        // Posting defers the reflection until the tab views exist and the layout pass has run.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                reflexTabIndicatorWidth();
            }
        });

        // With two titles the pager opens on index 1, the recommend page, and an offscreen limit
        // of 2 keeps both pages alive while switching.
        if (titleArray.length==2){
            vp_communt.setCurrentItem(1);
            vp_communt.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A selected tab gets the custom text layout the first time, so the text1 view looked up
        // below comes from that layout.
        if(tab.getCustomView() == null){
            tab.setCustomView(R.layout.custom_tab_layout_text);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextSize(18);
        textView.setTextColor(Color.parseColor("#000000"));

        textView.setTypeface( Typeface.DEFAULT_BOLD );
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView()==null){
            tab.setCustomView(null);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#666666"));

        textView.setTypeface( Typeface.DEFAULT );
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // Reads TabLayout's private tab strip by reflection to reposition the tabs
    @SuppressLint("NewApi")
    public void reflexTabIndicatorWidth() {
        Class<? extends TabLayout> c = tabLayout.getClass();
        Field field;
        try {
            field = c.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            LinearLayout llTab = (LinearLayout) field.get(tabLayout);
            // Both offsets are 2dp converted with the system display metrics; at density 3 this
            // gives 6px.
            int offsetWith = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics());
            int offsetRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics());
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                //定义布局参数,设置长度为0,权重为1
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin=offsetWith;
                params.rightMargin = offsetRight;
              if (llTab.getChildCount()==2){
                  if (i==0){
                      // Once layout direction is resolved, the start margin replaces the 2dp left
                      // margin in left-to-right layouts; two tabs get 38dp and 108dp, and any
                      // other tab count gives each tab 68dp.
                      params.setMarginStart(CommonUtil.dip2px(getActivity(),38));
                  }else if (i==1){
                      params.setMarginStart(CommonUtil.dip2px(getActivity(),108));
                  }
              }else {
                  params.setMarginStart(CommonUtil.dip2px(getActivity(),68));
              }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_back,R.id.iv_write})
    public void viewClick(View view){
        // Both ids are bound to this method by the generated binding class.
        switch (view.getId()){
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.iv_write:
                startActivity(new Intent(getActivity(), PublishActivity.class));
                break;
        }
    }
}
