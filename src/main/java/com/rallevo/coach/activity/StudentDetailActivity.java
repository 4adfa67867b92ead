/*
 * Shows one student's profile, taken from intent extras, above a paged list of that student's
 * records. setData posts the coach certNo from the saved login JSON, the studentId, page and
 * Contents.rows. It then appends the returned items to the list that the adapter reads. The page
 * field drives paging: pull-to-refresh resets it to 1, which clears the list when the reply
 * arrives, and load-more raises it by one. Both gestures wait two seconds before they request.
 */
package com.rallevo.coach.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallevo.coach.R;
import com.rallevo.coach.adpter.StudentDetailAdapter;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.StudentDetailBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.contents.Contents;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SpUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the refresh and load-more callbacks of SmartRefreshLayout.
 */
public class StudentDetailActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.tv_subject_name)
    TextView tv_subject_name;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_student)
    RecyclerView rl_student;
    @BindView(R.id.iv_student_image)
    ImageView iv_student_image;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_class)
    TextView tv_class;
    private StudentDetailAdapter adapter;
    /**
     * The adapter holds this same list instance, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<StudentDetailBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_student_detail);
        ButterKnife.bind(this);
        initView();
        setData();
    }

    private void initView() {
        tv_title.setText("学员详情");
        // A finish extra that is "0" or absent hides the hours line. For finish "3" and all "10"
        // the line shows the label followed by 3/10.
        if ("0".equals(getIntent().getExtras().getString("finish", "0"))){
            tv_class.setVisibility(View.GONE);
        }else {
            tv_class.setVisibility(View.VISIBLE);
            tv_class.setText("完成学时" + getIntent().getExtras().getString("finish", "0") + "/" + getIntent().getExtras().getString("all", "0"));
        }
        tv_subject_name.setText(getIntent().getExtras().getString("className",""));
        // The photo path is appended to the server base. Memory and disk caching are both off, so
        // each load fetches the image again, and default_coach is shown on error.
        Glide.with(this).load("http://203.0.113.10:9001/"+getIntent().getExtras().getString("studentPhoto"))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.default_coach)
                .into(iv_student_image);
        tv_student_name.setText(getIntent().getExtras().getString("name"));
        String sex = getIntent().getExtras().getString("sex","");
        // Any sex value other than these two leaves iv_sex without a background.
        if ("男".equals(sex)){
            iv_sex.setBackgroundResource(R.mipmap.ic_man);
        }else if ("女".equals(sex)){
            iv_sex.setBackgroundResource(R.mipmap.ic_woman);
        }
        tv_phone.setText(getIntent().getExtras().getString("mobile"));
        smart_refresh.setOnRefreshLoadmoreListener(this);
        smart_refresh.setEnableScrollContentWhenLoaded(false);
        rl_student.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentDetailAdapter(this.list);
        rl_student.setAdapter(adapter);
    }

    private void setData() {
        long studentId = getIntent().getExtras().getLong("studentId");
        // Reads the login JSON saved by SplashActivity and parses it again on every call.
        String str = SpUtils.getString(this,"psLoginBean","psLoginBean");
        psLoginBean psLoginBean = JSONObject.parseObject(str,psLoginBean.class);
        String certNo = psLoginBean.getData().getCertNo();
        Map<String, String> param = new HashMap<>();
        param.put("certNo", certNo);
        // Numbers are sent as strings by concatenation, for example studentId 15 and page 2 become
        // "15" and "2".
        param.put("studentId",""+studentId);
        param.put("page",""+page);
        param.put("rows",Contents.rows);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/coach/findMyStudentDetil", param, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    Log.i("sUbname", json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StudentDetailBean success = JSONObject.parseObject(json, StudentDetailBean.class);
                            // Page 1 clears the list before adding, so a refresh replaces the
                            // rows; the clear happens even when the reply brings no items.
                            if (page==1){
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // A missing or empty list leaves the current rows alone. For example,
                            // if page 3 returns nothing, pages 1–2 stay shown and page stays at 3.
                            if (success.getData() != null && success.getData().getList() != null) {
                                if (success.getData().getList().size() > 0) {
                                    success.getData().getSubject();
                                    list.addAll(success.getData().getList());
                                    adapter.notifyDataSetChanged();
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

    @OnClick(R.id.ll_back)
    public void viewClicked() {
        finish();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                setData();
                refreshLayout.finishLoadmore();
            }
        }, 2000);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                setData();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }

}
