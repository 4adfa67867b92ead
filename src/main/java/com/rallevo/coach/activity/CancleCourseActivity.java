/*
 * Lists a coach's stopped courses page by page and lets the coach re-enable one. onCreate reads
 * certNo from the intent and fetches page 1. Pull-to-refresh resets the page to 1 and load-more
 * adds 1, each after a 2-second delay. Every response is parsed on the UI thread, and the shared
 * list is cleared only for page 1 before new rows are appended. The adapter renders that same
 * list. For enabled rows it opens a confirm dialog that posts a status change; on success the list
 * reloads from page 1 and an UPDATE_HOME_COURSE event is posted.
 */
package com.rallevo.coach.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.CancleCourseBean;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.rallevo.coach.contents.Contents;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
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

/**
 * 取消课程 || 停课课程列表
 */
public class CancleCourseActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.rl_cancle)
    RecyclerView rl_cancle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    private CancleCourseAdapter courseAdapter;
    /**
     * Current page number, starting at 1. onRefresh and a successful re-enable reset it to 1, and
     * onLoadmore adds 1. getHttpData sends it and checks it to decide whether to clear the list.
     */
    private int page = 1;
    /**
     * The adapter holds this same instance, so the list is changed in place and then
     * notifyDataSetChanged is called; replacing it would leave the adapter on the old list.
     */
    private List<CancleCourseBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Taken from the launching intent and sent with every list request.
     */
    private String certNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_cancle_course);
        ButterKnife.bind(this);
        certNo = getIntent().getStringExtra("certNo");
        initView();
        getHttpData();
    }

    private void initView() {
        tv_title.setText("已停课程");
        smart_refresh.setOnRefreshLoadmoreListener(this);
        rl_cancle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list reference itself, not a copy.
        courseAdapter = new CancleCourseAdapter(this,R.layout.item_cancle_course,list);
        rl_cancle.setAdapter(courseAdapter);
    }

    /**
     * Posts certNo, the current page and Contents.rows to the cancel-record endpoint. The callback
     * runs off the main thread, so the body is read there and the parsing and list changes are
     * done inside runOnUiThread.
     */
    private void getHttpData() {
        //findCoachCancelCourseRecord
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        map.put("page", page + "");
        map.put("rows", Contents.rows);
        try {
            OkhttpUtils.post("http://203.0.113.75:9001/app/lexiang/course/findCoachCancelCourseRecord", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CancleCourseBean bean = JSONObject.parseObject(body, CancleCourseBean.class);
                            // Only page 1 clears the list, so a refresh replaces the rows while
                            // page 2 and later pages append to them.
                            if (page == 1) {
                                list.clear();
                            }

                            // flg 1 means success. Otherwise nothing is added, but the adapter is
                            // still notified. For example, a page-1 reply with flg 0 clears the
                            // list and leaves it empty.
                            if (bean.getFlg() == 1) {
                                list.addAll(bean.getData().getList());
                            }
                            courseAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.ll_back)
    public void viewClick() {
        finish();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        // The request starts 2000 ms later on the layout's handler, and finishLoadmore is called
        // right after the request is sent, without waiting for the response.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = page + 1;
                getHttpData();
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
                getHttpData();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }

    private class CancleCourseAdapter extends CommonAdapter<CancleCourseBean.DataBean.ListBean> {

        public CancleCourseAdapter(Context context, int layoutId, List<CancleCourseBean.DataBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds one row. The button background reflects whether isEnable is 1. The click listener
         * captures this row's bean, so only rows with isEnable 1 open the dialog, and taps on
         * other rows are ignored.
         */
        @Override
        protected void convert(ViewHolder holder, final CancleCourseBean.DataBean.ListBean listbean, int position) {
            ImageView headImage = holder.getView(R.id.my_content_user_head);
            TextView course_name = holder.getView(R.id.course_name);
            TextView tv_yueke = holder.getView(R.id.tv_yueke);
            TextView tv_date = holder.getView(R.id.tv_date);
            TextView tv_time = holder.getView(R.id.tv_time);
            Button btn_qiyong = holder.getView(R.id.btn_qiyong);
            if (listbean.getIsEnable() == 1) {
                btn_qiyong.setBackgroundResource(R.drawable.bg_next_ok);
            } else {
                btn_qiyong.setBackgroundResource(R.drawable.bg_next_no);
            }
            btn_qiyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //is_enable 1启用  0不可用
                    if (listbean.getIsEnable() == 1) {
                        showDialog(listbean.getSubjectName() + " " + listbean.getPeriodTime(), listbean.getAppointmentId());
                    }
                }
            });

            setPhoto(headImage, listbean.getSubjectName());
            course_name.setText(listbean.getSubjectName());
            // tv_date shows the total capacity (maxNum) after "总名额", tv_yueke shows periodTime and
            // tv_time shows className.
            tv_date.setText("总名额" + listbean.getMaxNum());
            tv_yueke.setText(listbean.getPeriodTime());
            tv_time.setText(listbean.getClassName());
        }
    }

    /**
     * Picks the icon by exact string match on the subject name; any other name, including null,
     * gets default_school.
     */
    private void setPhoto(ImageView imageview, String name) {
        if ("科目一".equals(name)) {
            imageview.setBackgroundResource(R.mipmap.ic_1);
        } else if ("科目二".equals(name)) {
            imageview.setBackgroundResource(R.mipmap.ic_2);
        } else if ("科目三".equals(name)) {
            imageview.setBackgroundResource(R.mipmap.ic_3);
        } else if ("科目四".equals(name)) {
            imageview.setBackgroundResource(R.mipmap.ic_3);
        } else {
            imageview.setBackgroundResource(R.mipmap.default_school);
        }
    }

    /**
     * The confirm button dismisses the dialog and then calls reviewClass with the captured
     * appointment id; the cancel button only dismisses. The message is "确定启用" followed by the
     * subject name and the period time.
     */
    private void showDialog(String str, final String appointmentId) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("启用课程").content("确定启用" + str).contentGravity(Gravity.CENTER).btnText("确认", "取消").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                reviewClass(appointmentId);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends this single id under "appointmentIds" with status "0". The adapter's check means only
     * rows with isEnable 1 reach this method.
     */
    private void reviewClass(String appointmentId) {
        Map<String, String> map = new HashMap<>();
        map.put("appointmentIds", appointmentId);
        map.put("status", "0");
        try {
            OkhttpUtils.post("http://203.0.113.75:9001/app/lexiang/course/coachChangeCourseStatus", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgBean bean = JSONObject.parseObject(body, MsgBean.class);
                            // On success the list reloads from page 1 so it shows the new status,
                            // and UPDATE_HOME_COURSE goes to any EventBus subscriber.
                            if (bean.getFlg() == 1) {
                                page = 1;
                                getHttpData();
                                EventBus.getDefault().post(new EventMsg(MsgType.UPDATE_HOME_COURSE));
                            }
                            // The server's message is shown whether the call succeeded or not.
                            ToastUtils.showShort(CancleCourseActivity.this, bean.getMsg());
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
