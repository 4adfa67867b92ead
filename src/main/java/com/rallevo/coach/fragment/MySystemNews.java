package com.rallevo.coach.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.CourseDetailActivity;
import com.rallevo.coach.activity.MsgDetail;
import com.rallevo.coach.base.BaseFragment;
import com.rallevo.coach.bean.MesageDetail;
import com.rallevo.coach.bean.NewsMessageBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.rallevo.coach.event.Refresh;
import com.rallevo.coach.http.api.HttpMyNews;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToolUtil;
import com.rallevo.coach.view.CustomViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySystemNews extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.matchparent)
    RecyclerView matchparent;
    private NewHomeContestAdapter newHomeContestAdapter;
    private List<NewsMessageBean.DataBean> datelist = new ArrayList<>();
    private View view;
    private int page = 1;
    private HttpMyNews mySystemNews;
    private int position;
    private NewsMessageBean newsMessageBean;
    CustomViewPager vp;

    private void intiRecycleView() {
        smart_refresh.setOnRefreshLoadMoreListener(this);
        matchparent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        matchparent.setHasFixedSize(true);
        //监听
        newHomeContestAdapter = new NewHomeContestAdapter(getActivity(), R.layout.itemmessage, datelist);
        matchparent.setAdapter(newHomeContestAdapter);
        newHomeContestAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int msgId = datelist.get(position).getMsgId();
                getDetailMsg(msgId);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    private class NewHomeContestAdapter extends CommonAdapter<NewsMessageBean.DataBean> {

        public NewHomeContestAdapter(Context context, int layoutId, List<NewsMessageBean.DataBean> datas) {
            super(context, layoutId, datas);

        }

        @Override
        protected void convert(ViewHolder holder, NewsMessageBean.DataBean bean, int position) {
            holder.setText(R.id.course_name, bean.getContent().replaceAll(" ", ""));
            holder.setText(R.id.end_and_start_time, bean.getDate());
            if (bean.getIsRead() == 0) {//消息是否已读 0:未读  1:已读
                holder.setVisible(R.id.iv_msg_right, true);
                holder.setTextColor(R.id.course_name, Color.parseColor("#000000"));
            } else {
                holder.setVisible(R.id.iv_msg_right, false);
                holder.setTextColor(R.id.course_name, Color.parseColor("#666666"));
            }
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayout() {
        return R.layout.mysystem;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                initView(position);
                refreshlayout.finishRefresh();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                initView(position);
                refreshLayout.finishLoadmore();
            }
        },2000);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        position = getArguments().getInt("position");
        intiRecycleView();
        initView(position);
    }

    private void initView(int position) {
        String psLogin = SpUtils.getString(getActivity(), "psLoginBean", "psLoginBean");
        psLoginBean pb = JSONObject.parseObject(psLogin, psLoginBean.class);
        String certNo = pb.getData().getCertNo();
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        map.put("page", page + "");
        map.put("rows", ToolUtil.rows);
        if (position == 0) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/message/findCoachMsg", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseBody = response.body().string();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            newsMessageBean = JSONObject.parseObject(responseBody, NewsMessageBean.class);
                            List<NewsMessageBean.DataBean> data = newsMessageBean.getData();
                            if (page == 1) {
                                datelist.clear();
                            }
                            datelist.addAll(data);
                            newHomeContestAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        switch (eventMsg.getTYPE()) {
            case MsgType.UPDATE_MSG:
                page = 1;
                initView(position);
                break;
        }
    }

    private void getDetailMsg(int msgId) {
        Map<String, String> map = new HashMap<>();
        map.put("certNo", SharedPreferencesUtil.getInstance().getString("certNo", ""));
        map.put("msgId", msgId + "");
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/message/findSingleCoachMsg", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String responseBody = response.body().string();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MesageDetail mesageDetail = JSONObject.parseObject(responseBody, MesageDetail.class);
                            String appointmentId = mesageDetail.getData().getAppointmentId();
                            int msgType = mesageDetail.getData().getMsgType();
                            if (msgType == 2) {
                                Intent intent = new Intent(getActivity(), MsgDetail.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("mesageDetail", mesageDetail);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            } else if (msgType == 3) {
                                if (!TextUtils.isEmpty(appointmentId)) {
                                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                    intent.putExtra("appointmentId", Long.parseLong(appointmentId));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void notifyAccount(Refresh refresh) {
        initView(position);
    }

}
