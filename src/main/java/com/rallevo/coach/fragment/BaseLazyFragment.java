/*
 * Defers a subclass's data load until its view exists and the fragment is visible to the user.
 * onViewCreated and setUserVisibleHint each set their flag and call lazyLoad, which runs loadData
 * only when both flags are true and then clears them, so the load fires once per created view.
 * Hiding and showing the page again does not reload it, and onDestroyView clears both flags.
 * Subclasses build their layout in makeView.
 */
package com.rallevo.coach.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseLazyFragment extends RxFragment {

	/**  
	 * 是否对用户可见  
	 */ 
	private boolean isUIVisible;  

	/**
	 * 标志位，View已经初始化完成。
	 */
	private boolean isViewCreated;

	public abstract View makeView();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not used; the subclass builds the whole view itself.
		return makeView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewCreated = true;
		//延迟加载
		lazyLoad();
	}

	/**
	 * 延迟加载
	 */
	private void lazyLoad() {
		if (isViewCreated && isUIVisible) {
			loadData();
			//数据加载完毕,恢复标志位
			isViewCreated = false;
			isUIVisible = false;
		}
	}
	/**
	 * 视图是否已经初对用户可见，系统的方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isUIVisible = true;
			lazyLoad();
		}else{
			isUIVisible = false;
		}
	}

	/**
	 * 懒加载
	 */
	protected abstract void loadData();

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewCreated = false;
	    isUIVisible = false;
	}

}
