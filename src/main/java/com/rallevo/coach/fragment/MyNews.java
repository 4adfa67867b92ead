/*
 * Fragment with two tabs whose pages are both built from the same news fragment class, each given
 * its position. The first onResume, while myPagerAdapter is still null, finds the tab strip and
 * the pager in the view from makeView, adds the two titles and links tabs and pager so each
 * follows the other. Later resumes skip this step, so the titles are not added twice. onCreateView
 * binds ButterKnife to the created view, and onDestroyView releases that binding.
 */
package com.rallevo.coach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.rallevo.coach.R;

import java.util.ArrayList;
import java.util.List;

public class MyNews extends BaseLazyFragment  {
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<String> tabList = new ArrayList<>();
    private XTabLayout tab_contest;
    private ViewPager vp_contest;

    private View view;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View makeView() {
        view = View.inflate(getActivity(), R.layout.mynews, null);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (myPagerAdapter == null) {
            tab_contest = (XTabLayout) view.findViewById(R.id.tab_home_contest_select);
            vp_contest = (ViewPager) view.findViewById(R.id.vp_home_contest);
            // A system tab and a driving-school tab; their count sets the page count.
            tabList.add("系统");
            tabList.add("驾校");
            initTabLayout();
        }
    }

    private void initTabLayout() {

        for (String tabName : tabList) {
            tab_contest.addTab(tab_contest.newTab().setText(tabName));
        }

        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), tabList);

        vp_contest.setAdapter(myPagerAdapter);

        vp_contest.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(tab_contest));
        // ViewPager's setOnPageChangeListener fills a slot separate from the list that
        // addOnPageChangeListener adds to, so this empty listener leaves the tab-sync listener
        // above working.
        vp_contest.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tab_contest.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                vp_contest.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

         vp_contest.setCurrentItem(0);//初始为第一个page默认选中

        // A limit of 3 exceeds the single neighbour either page has, so both pages stay alive once
        // created.
        vp_contest.setOffscreenPageLimit(3);

    }




    @Override
    public void loadData() {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();


    }

    /**
     * ViewPager适配器
     *
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        public List<String> list;

        public MyPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new MySystemNews for every position; the position in its arguments is the
            // only thing that tells the two pages apart.
            MySystemNews sportFragment = new MySystemNews();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            sportFragment.setArguments(bundle);
            return sportFragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
