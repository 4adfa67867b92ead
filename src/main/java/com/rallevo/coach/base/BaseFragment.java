package com.rallevo.coach.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * The fragment twin of base.BaseActivity: inflates getLayout(), binds the ButterKnife fields and
 * clicks, then runs initView() and getData().
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void getData();
}
