/*
 * A lazily loaded page with two text fields that are cleared when an event with id "0" arrives on
 * the default EventBus. makeView inflates the layout and keeps it in view. loadData reads
 * "position" from the arguments and, if a CustomViewPager was supplied through
 * SecurityInfoFragment, hands the view and position to it. The fragment registers on the bus in
 * onCreateView and unregisters in onDestroyView, so the subscriber runs only while its view
 * exists.
 */
package com.rallevo.coach.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevo.coach.R;
import com.rallevo.coach.event.MallEvent;
import com.rallevo.coach.view.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PsLoginFg extends BaseLazyFragment {
    private int position;
    CustomViewPager vp;
    private View view;
    @BindView(R.id.ps_name)
    EditText psName;
    @BindView(R.id.ps_wd)
    EditText psWd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view returned by the base class, so psName and psWd are set before
        // any bus event can reach getId.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public View makeView() {
        view = View.inflate(getActivity(), R.layout.pslogin, null);
        return view;
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        // getArguments must be non-null here; a missing "position" key gives 0.
        position = bundle.getInt("position");
        if (vp != null) {
            vp.setObjectForPosition(view, position);
        }
    }

    /**
     * This is a plain setter despite its name; it must run before loadData for the pager to
     * receive the view.
     */
    public void SecurityInfoFragment(CustomViewPager vp) {
        this.vp = vp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the UI thread, so the EditText writes are allowed even when the event
     * is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getId(MallEvent event) {
        if (TextUtils.equals(event.id, "0")) {
            psName.setText("");
            psWd.setText("");
        }
    }
}
