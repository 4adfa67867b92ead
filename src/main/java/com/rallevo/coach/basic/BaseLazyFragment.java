/*
 * Defers loadData until the fragment both has a view and is marked visible through
 * setUserVisibleHint; whichever of the two happens last triggers the load. After one load both
 * flags are cleared, so data loads again only after a fresh view is created and the page is shown
 * visible once more. onDestroyView also resets both flags.
 */
package com.rallevo.coach.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于ViewPager+Fragment+TabLayout中,没有被选中的界面不会加载数据
 */

public abstract class BaseLazyFragment extends Fragment{
    private boolean isViewCreated;// 视图已创建标志位，Fragment的布局被创建的时候
    private boolean isUIVisible;// Fragment对用户可见的标记


    /**
     * 加载布局
     */
    public abstract View makeView();

    /**
     *  加载数据
     */
    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return makeView();
    }


    // 初始化view已经被创建， 进行懒加载
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated =true;
        lazyLoad();
    }

    /**
     *  触发懒加载
     */
    private void lazyLoad(){
        if(isViewCreated && isUIVisible){   //当view已经被创建 然后再判断是否处于可视状态
            loadData();
            //数据加载完毕，恢复标志位
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /**
     *当前Fragment对用户不可见或可见时候会触发这个方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isUIVisible = true;
            lazyLoad();
        }else {
            isUIVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isUIVisible = false;
    }
}
