/*
 * Feeds a ViewPager from two parallel lists: position i gives the i-th fragment and the i-th
 * title, and the page count is the fragment list's size. The title list therefore needs at least
 * as many entries, or getPageTitle throws IndexOutOfBoundsException. Both lists are stored by
 * reference, not copied.
 */
package com.rallevo.coach.basic;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabVpAdapter extends FragmentPagerAdapter {
   private List<Fragment> mData;  //页面数据
   private List<String> mTitle;// 标题

    public TabVpAdapter(FragmentManager fm, List<Fragment> mData, List<String> title) {
        super(fm);
        this.mData = mData;
        this.mTitle = title;
    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }


}
