/*
 * Pages through course records for one certNo from a POST endpoint and shows them in a
 * pull-to-refresh list. getData reads "position" and "certNo" from the arguments and builds one of
 * two adapters: clist rows for position 0 and ulist rows for any other value. It then requests
 * page 1. onRefresh resets the page to 1 and onLoadMore advances it, each after a 2 second delay.
 * Responses are parsed on the UI thread; page 1 replaces the list and later pages append to it.
 * Tapping a row opens CourseDetailActivity with that row's appointmentId.
 */
package com.rallevo.coach.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.CourseDetailActivity;
import com.rallevo.coach.base.BaseFragment;
import com.rallevo.coach.bean.OraderBean;
import com.rallevo.coach.contents.Contents;
import com.rallevo.coach.util.DensityUtil;
import com.rallevo.coach.util.OkhttpUtils;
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

/**
 * 课程记录
 */

public class OraderReFg extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Injected through OraderReFg_ViewBinding, so it is null before binding and after unbind.
     */
    @BindView(R.id.matchparent)
    RecyclerView matchparent;
    private String certNo;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    private NewHomeContestAdapter clistAdapter;
    private UlHomeContestAdapter ulistAdapter;
    /**
     * Holds only the last parsed response; the lists below accumulate rows across pages.
     */
    private OraderBean oraderBean;
    /**
     * Passed to clistAdapter and filled in place by getRecorddData, which then calls
     * notifyDataSetChanged.
     */
    private List<OraderBean.DataBean.ClistBean> clist = new ArrayList<>();
    private List<OraderBean.DataBean.UlistBean> ulist = new ArrayList<>();
    /**
     * One-based page number sent with each request; page 1 also means the list is cleared before
     * the new rows are added.
     */
    private int page = 1;
    /**
     * Read from the arguments. 0 selects clist and its adapter; any other value selects ulist.
     */
    private int position;

    @Override
    public int getLayout() {
        return R.layout.mysystem;
    }

    @Override
    public void initView() {
    }

    /**
     * Sends certNo, the current page and the rows-per-page constant as form parameters. Only the
     * list matching position is updated, so the other list in each response is ignored. For
     * example, page 2 with position 0 appends the new clist rows after the existing ones.
     */
    private void getRecorddData(String certNo) {
        Map<String, String> params = new HashMap<>();
        params.put("certNo", certNo);
        params.put("page", page + "");
        params.put("rows", Contents.rows);

        try {
            OkhttpUtils.post("http://203.0.113.75:9001/app/lexiang/course/findCoachCourseRecord", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be read only once, so it is captured here into a final
                    // local for the Runnable.
                    final String body = response.body().string();
                    // Skips the update when the fragment is detached or the activity is closing,
                    // because the UI-thread work below needs a live activity.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing and list changes happen on the UI thread, where adapters and
                            // views may be touched.
                            oraderBean = JSONObject.parseObject(body, OraderBean.class);
                            // page is read when the response arrives, not when the request was
                            // sent.
                            if (position == 0) {
                                if (page == 1) {
                                    clist.clear();
                                }
                                clist.addAll(oraderBean.getData().getClist());
                                clistAdapter.notifyDataSetChanged();

                            } else {
                                if (page == 1) {
                                    ulist.clear();
                                }
                                ulist.addAll(oraderBean.getData().getUlist());
                                ulistAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for non-zero positions. It mirrors intiRecycleView, but with ulist and
     * UlHomeContestAdapter over the same row layout.
     */
    private void initulist() {
        matchparent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        matchparent.setHasFixedSize(true);
        ulistAdapter = new UlHomeContestAdapter(getActivity(), R.layout.itemoraderfg, ulist);
        matchparent.setAdapter(ulistAdapter);
        ulistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes ulist directly; the adapter was built over this same
                // list.
                long appointmentId = ulist.get(position).getAppointmentId();

                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("appointmentId", appointmentId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Used for position 0. setHasFixedSize tells RecyclerView that content changes do not change
     * its own size.
     */
    private void intiRecycleView() {
        matchparent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        matchparent.setHasFixedSize(true);
        clistAdapter = new NewHomeContestAdapter(getActivity(), R.layout.itemoraderfg, clist);
        matchparent.setAdapter(clistAdapter);
        clistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes clist, the list backing clistAdapter.
                long appointmentId = clist.get(position).getAppointmentId();

                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("appointmentId", appointmentId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Chooses the icon by exact subject name. The first three names get their own icons, the
     * fourth reuses the third's icon, and anything else gets the default. Calling equals on the
     * literal means a null name falls through to the default without an exception.
     */
    private void setPhoto(ImageView photo, String subjectName) {
        if ("科目一".equals(subjectName)) {
            photo.setBackgroundResource(R.mipmap.ic_1);
        } else if ("科目二".equals(subjectName)) {
            photo.setBackgroundResource(R.mipmap.ic_2);
        } else if ("科目三".equals(subjectName)) {
            photo.setBackgroundResource(R.mipmap.ic_3);
        } else if ("科目四".equals(subjectName)) {
            photo.setBackgroundResource(R.mipmap.ic_3);
        } else {
            photo.setBackgroundResource(R.mipmap.default_school);
        }
    }

    /**
     * After 2 seconds, advances the page, sends the request and ends the load-more animation
     * straight away. The new rows appear later, when the response callback runs.
     */
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = page + 1;
                getRecorddData(certNo);
                refreshLayout.finishLoadmore();
            }
        }, 2000);
    }

    /**
     * Same delay, but resets to page 1 so the response replaces the current list.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getRecorddData(certNo);
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs the "position" and "certNo" arguments. The adapter has to exist before getRecorddData,
     * because the response callback notifies it.
     */
    @Override
    public void getData() {
        smart_refresh.setOnRefreshLoadMoreListener(this);
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        certNo = arguments.getString("certNo");

        if (position == 0) {
            intiRecycleView();
        } else {
            initulist();
        }
        getRecorddData(certNo);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adapter for clist rows, used when position is 0.
     */
    private class NewHomeContestAdapter extends CommonAdapter<OraderBean.DataBean.ClistBean> {
        public NewHomeContestAdapter(Context context, int layoutId, List<OraderBean.DataBean.ClistBean> mDatas) {
            super(context, layoutId, mDatas);
        }


        @Override
        protected void convert(ViewHolder holder, OraderBean.DataBean.ClistBean s, int position) {


            ImageView my_content_user_head = holder.getView(R.id.my_content_user_head);
            TextView courseName = holder.getView(R.id.course_name);
            TextView tv_yueke = holder.getView(R.id.tv_yueke);
            TextView date = holder.getView(R.id.tv_date);
            TextView time = holder.getView(R.id.tv_time);
            TextView tv_class = holder.getView(R.id.tv_class);
            LinearLayout ll_student = holder.getView(R.id.ll_student);
            // Rows are recycled, so chips from the previously bound item are removed before new
            // ones are added.
            ll_student.removeAllViews();
            String studentStr = s.getStudentStr();
            // Comma-separated names produce one chip each, so "A,B" gives two chips. An empty
            // string splits to a single empty element, and the split[0] check then adds none.
            String[] split = studentStr.split(",");
            if(!TextUtils.isEmpty(split[0])) {
                ll_student.setVisibility(View.VISIBLE);
                for (int i = 0; i < split.length; i++) {
                    //代码new一个TextView对象
                    TextView textView = new TextView(getActivity());
                    String str = split[i];
                    textView.setText(str);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setBackgroundResource(R.drawable.bg_search_text);
                    // Padding is given in dp and converted to pixels for the screen density; the
                    // margins below are passed as raw pixels.
                    textView.setPadding(DensityUtil.dpToPx(getActivity(), 22), DensityUtil.dpToPx(getActivity(), 8), DensityUtil.dpToPx(getActivity(), 21), DensityUtil.dpToPx(getActivity(), 8));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,//宽度
                            LinearLayout.LayoutParams.WRAP_CONTENT);//高度
                    layoutParams.setMargins(15, 0, 10, 0);
                    //添加一个布局的布局参数
                    ll_student.addView(textView, layoutParams);
                }
            }
            tv_class.setText(s.getClassName());
            setPhoto(my_content_user_head, s.getSubjectName());


            courseName.setText(s.getSubjectName());
            // Shows booked over maximum; for example, counts 3 and 8 end in "3/8)".
            tv_yueke.setText("(已约课" + s.getAppointmentNum()+ "/" + s.getMaxNum() + ")");
            String periodTime = s.getPeriodTime();
            if(!TextUtils.isEmpty(periodTime)) {
                // Splits on a single space: the first part goes to the date view and the second to
                // the time view.
                String[] split1 = periodTime.split(" ");
                date.setText(split1[0]);
                time.setText(split1[1]);
            }
        }
    }

    /**
     * Adapter for ulist rows, used for any non-zero position. It binds the same views as
     * NewHomeContestAdapter.
     */
    private class UlHomeContestAdapter extends CommonAdapter<OraderBean.DataBean.UlistBean> {
        public UlHomeContestAdapter(Context context, int layoutId, List<OraderBean.DataBean.UlistBean> mDatas) {
            super(context, layoutId, mDatas);
        }


        @Override
        protected void convert(ViewHolder holder, OraderBean.DataBean.UlistBean s, int position) {


            ImageView my_content_user_head = holder.getView(R.id.my_content_user_head);
            TextView courseName = holder.getView(R.id.course_name);
            TextView tv_yueke = holder.getView(R.id.tv_yueke);
            TextView date = holder.getView(R.id.tv_date);
            TextView time = holder.getView(R.id.tv_time);
            TextView tv_class = holder.getView(R.id.tv_class);
            LinearLayout ll_student = holder.getView(R.id.ll_student);
            ll_student.removeAllViews();
            String studentStr = s.getStudentStr();
            String[] split = studentStr.split(",");
            if(!TextUtils.isEmpty(split[0])) {
                ll_student.setVisibility(View.VISIBLE);
                for (int i = 0; i < split.length; i++) {
                    //代码new一个TextView对象
                    TextView textView = new TextView(getActivity());
                    String str = split[i];
                    textView.setText(str);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setBackgroundResource(R.drawable.bg_search_text);
                    textView.setPadding(DensityUtil.dpToPx(getActivity(), 22), DensityUtil.dpToPx(getActivity(), 8), DensityUtil.dpToPx(getActivity(), 21), DensityUtil.dpToPx(getActivity(), 8));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,//宽度
                            LinearLayout.LayoutParams.WRAP_CONTENT);//高度
                    layoutParams.setMargins(15, 0, 10, 0);
                    //添加一个布局的布局参数
                    ll_student.addView(textView, layoutParams);
                }
            }
            tv_class.setText(s.getClassName());
            setPhoto(my_content_user_head, s.getSubjectName());


            courseName.setText(s.getSubjectName());
            // An empty appointment count is shown as 0. The max count is turned into a string
            // before the emptiness check.
            tv_yueke.setText("(已约课" + (TextUtils.isEmpty(s.getAppointmentNum())?"0":s.getAppointmentNum()) + "/" + (TextUtils.isEmpty(s.getMaxNum()+"")?"0":s.getMaxNum()+"") + ")");
            String periodTime = s.getPeriodTime();
            if(!TextUtils.isEmpty(periodTime)) {
                String[] split1 = periodTime.split(" ");
                date.setText(split1[0]);
                time.setText(split1[1]);
            }
        }
    }
}
