/*
 * Shows a refreshable list of classes for the certNo stored in shared preferences. initView
 * connects the RecyclerView to an adapter over the list field. getData posts certNo, parses the
 * reply on the UI thread and replaces the list contents in place before notifying the adapter. A
 * pull to refresh waits two seconds, calls getData again and finishes the refresh without waiting
 * for the response.
 */
package com.rallevo.coach.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.adpter.WaitCourseOneAdapter;
import com.rallevo.coach.base.BaseFragment;
import com.rallevo.coach.bean.WaitCourseBean;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WaitCourseFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_wait_class)
    RecyclerView rl_wait_class;

    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<WaitCourseBean.DataBean.ListBean> list = new ArrayList<>();

    private WaitCourseOneAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_wait_course;
    }

    @Override
    public void initView() {
        smartRefreshLayout.setOnRefreshListener(this);

        rl_wait_class.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new WaitCourseOneAdapter(list);

        rl_wait_class.setAdapter(adapter);
    }


    @Override
    public void getData() {
        // A missing certNo becomes an empty string, so the request is still sent.
        String certNo = SharedPreferencesUtil.getInstance().getString("certNo", "");

        String url = "http://203.0.113.75:9001/app/lexiang/course/findMyAffairsToClassList";

        Map<String, String> params = new HashMap<>();

        params.put("certNo", certNo);

        try {
            OkhttpUtils.post(url, params, new Callback() {
                // A failed request leaves the current rows on screen, with no message.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // Read on the network thread, because the body can be consumed only once and
                    // before the thread switch.
                    final String responseBody = response.body().string();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                WaitCourseBean waitCourseBean = null;
                                // A malformed body is logged and then treated like a reply with no
                                // data.
                                try {
                                    waitCourseBean = JSONObject.parseObject(responseBody, WaitCourseBean.class);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A null parse result or null data returns early, keeping the
                                // previous rows.
                                if (waitCourseBean == null || waitCourseBean.getData() == null) {
                                    return;
                                }

                                list.clear();
                                list.addAll(waitCourseBean.getData().getList());

                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // The 2000 ms delay runs before the request; finishRefresh is called right after getData
        // is queued.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();

                refreshLayout.finishRefresh();
            }
        }, 2000);
    }
}
