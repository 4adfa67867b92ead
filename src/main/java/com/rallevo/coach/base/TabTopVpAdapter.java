/*
 * Supplies a ViewPager with fragments and tab titles taken from two lists that share the same
 * positions.
 */
package com.rallevo.coach.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabTopVpAdapter extends FragmentPagerAdapter{


    private List<Fragment> mData;
    private List<String> mTitle;


    /**
     * The lists are kept as given, not copied, and titles must be at least as long as data, since
     * the page count comes from data alone.
     */
    public TabTopVpAdapter(FragmentManager fm,List<Fragment> data, List<String> title) {
        super(fm);

        this.mData=data;
        this.mTitle=title;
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
