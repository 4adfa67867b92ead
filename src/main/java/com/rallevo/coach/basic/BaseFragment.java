/*
 * Base for fragments that build their own view: onCreateView ignores the inflater and returns
 * makeView(), and initFunction runs in onActivityCreated, once both the view and the host activity
 * exist.
 */
package com.rallevo.coach.basic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public abstract  View makeView();
    public abstract void initFunction();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return makeView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFunction(); //子类初始化
    }
}
