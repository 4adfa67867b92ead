/*
 * Shows one appointment's sign-in details: counts for total, booked, remaining and cancelled
 * places, the period time, the subject name and photo, and a list of entries. onCreate reads the
 * appointmentId extra and sets up an empty list with vertical dividers. initData then posts that
 * id, and the reply is parsed on the UI thread into CourseDetail. Its data fills the text views,
 * and its list replaces the contents of signList, the same list SignAdapter holds, before the
 * adapter is notified.
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallevo.coach.R;
import com.rallevo.coach.adpter.SignAdapter;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.CourseDetail;
import com.rallevo.coach.util.OkhttpUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 签到
 */
public class SignActivity extends BaseActivity {


    @BindView(R.id.rl_sign)
    RecyclerView rl_sign;

    @BindView(R.id.subject_name)
    TextView subjectName;

    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_has_yuyue)
    TextView tv_has_yuyue;
    @BindView(R.id.tv_shengyu)
    TextView tv_shengyu;
    @BindView(R.id.tv_quxiao)
    TextView tv_quxiao;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.subjectphot)
    ImageView subjectphot;
    /**
     * Shared with the adapter; its contents are replaced rather than the field reassigned, so the
     * adapter sees each change.
     */
    private List<CourseDetail.DataBean.ListBean> signList = new ArrayList<>();
    private SignAdapter adapter;
    private long appointmentId;
    private CourseDetail courseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent.
        appointmentId=  intent.getLongExtra("appointmentId",0);
        // initView runs first so the adapter exists before any reply can arrive.
        initView();
        initData();
    }

    private void initView() {
        rl_sign.setLayoutManager(new LinearLayoutManager(SignActivity.this));
        rl_sign.addItemDecoration(new DividerItemDecoration(SignActivity.this, DividerItemDecoration.VERTICAL));
        adapter = new SignAdapter(signList);
        rl_sign.setAdapter(adapter);
    }
    private void initData() {

        Map<String, String> params = new HashMap<>();
// Sent as a decimal string, so 12 becomes "12".
params.put("appointmentId",appointmentId+"");
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/course/findMyCouseDetailList", params, new okhttp3.Callback() {
                // A failure is ignored, and the screen keeps its empty list and layout defaults.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the network thread because string() does I/O; only the
                    // parsing and UI work are posted.
                    final  String info = response.body().string();

                    SignActivity.this.  runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("appointmentId1","appointmentId1  "+info);
                            courseDetail = JSONObject.parseObject(info, CourseDetail.class);
                            courseDetail.getData().getList();
                            List<CourseDetail.DataBean.ListBean> list1 = courseDetail.getData().getList();

                            // Each label is its caption, two spaces and the number, for example
                            // 总名额 with a count of 20 gives "总名额  20".
                            tv_all.setText( "总名额"+"  "+ String.valueOf( courseDetail.getData().getMaxNum()));
                            tv_has_yuyue.setText( "已预约"+"  "+ String.valueOf( courseDetail.getData().getAppointmentNum()));
                            tv_shengyu .setText("剩余"+"  "+ String.valueOf( courseDetail.getData().getNoAppointmentNum()));
                            tv_quxiao.setText( "取消"+"  "+ String.valueOf( courseDetail.getData().getCancelNum()));
                            // Shows the second space-separated token of the period time: "a b"
                            // shows "b".
                            if(!TextUtils.isEmpty(courseDetail.getData().getPeriodTime())){
                                time.setText(   courseDetail.getData().getPeriodTime().split(" ")[1]);
                            }

                            subjectName.setText( courseDetail.getData().getSubjectName());

                            // The subject photo path is appended to the server base address.
                            String  imageurl="http://203.0.113.10:9001/"+courseDetail.getData().getSubjectPhoto();

                            // Memory and disk caching are both off, so the photo is fetched again
                            // on each visit; the placeholder shows when loading fails.
                            Glide.with(SignActivity.this).load(imageurl).skipMemoryCache(true).diskCacheStrategy( DiskCacheStrategy.NONE).error(R.mipmap.placeholderimg).into(subjectphot);
                            // clear and addAll keep the list instance the adapter holds.
                            SignActivity.this.signList.clear();
                            SignActivity.this.signList.addAll(list1);
                            adapter.notifyDataSetChanged();



                        }
                    });



                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Tapping the foagetfinish view closes the screen.
     */
    @OnClick(R.id.foagetfinish)
    public void viewClicked() {
        finish();
    }
}
