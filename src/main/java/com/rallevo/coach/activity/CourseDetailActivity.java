/*
 * Shows one booked course session for a coach: a header with subject, class, time and booking
 * counts, and a list of enrolled students with their attendance state. The appointment id from the
 * launching intent is posted to the course detail endpoint. The JSON reply is parsed on the UI
 * thread, where it fills the header, decides whether the batch evaluation button is enabled, and
 * replaces the rows behind the list adapter. Attendance confirmations from a row dialog post to
 * the attendance endpoint and, on success, reload the same data. An EventBus subscription reloads
 * again when an evaluation event arrives, and closing the screen broadcasts an update message.
 */
package com.rallevo.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.CourseDetail;
import com.rallevo.coach.bean.DateCourse;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.rallevo.coach.event.PIngJia;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.widget.CustomBaseDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.subject_name)
    TextView subjectName;

    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_quxiao)
    TextView tv_quxiao;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.subjectphot)
    ImageView subjectphot;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.drawerlayout)
    LinearLayout drawerlayout;
    @BindView(R.id.tv_class)
    TextView tv_class;
    /**
     * Rows shown by the adapter. The same list object is handed to the adapter in initRecyclView,
     * so each load clears and refills it instead of assigning a new list.
     */
    private List<CourseDetail.DataBean.ListBean> listing = new ArrayList<>();
    /**
     * Entrance and exit animations for the call dialog, set in onCreate and replaceable through
     * setBasIn and setBasOut.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    /**
     * Appointment read from the launching intent; it is 0 when the extra is absent and is sent
     * unchanged on every reload.
     */
    private long appointmentId1;
    /**
     * Last successfully parsed reply. It stays null until the first load succeeds, which is what
     * onViewClicked checks before opening the evaluation screen.
     */
    private CourseDetail courseDetail;
    private long currenttime = 0;
    /**
     * Class name from the header of the last load, passed to the student detail screen whichever
     * row is tapped.
     */
    private String className;
    private DateCourse.DataBean.ListBean listBean;

    @Override
    protected void onDestroy() {
        // The update message is posted before unregistering, so other EventMsg subscribers hear
        // that this screen closed.
        super.onDestroy();
        //发送消息
        EventBus.getDefault().post(new EventMsg(MsgType.UPDATE_MSG));
    /*注销*/
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.courosedetail);
        ButterKnife.bind(this);
        tv_title.setText("课程详情");
        // Registered here and unregistered in onDestroy, so getId can reload the course while the
        // screen is alive.
        EventBus.getDefault().register(this);
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        appointmentId1 = getIntent().getLongExtra("appointmentId", 0);
        // initRecyclView must run before initDate, because the load callback calls
        // notifyDataSetChanged on the adapter field, which is only assigned there.
        initRecyclView();
        initDate();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.finish();
            }
        });

    }

    /**
     * 请求数据
     */
    private void initDate() {
        Map<String, String> params1 = new HashMap<>();
        // The id is sent as its decimal text, e.g. 42 becomes "42".
        params1.put("appointmentId", appointmentId1 + "");
        try {
            OkhttpUtils.post("http://203.0.113.1:9001/app/lexiang/course/findMyCouseDetailList", params1, new Callback() {
                // Network failures are ignored here, so the screen keeps whatever it last showed.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read inside the callback, then parsing and every view update are
                    // moved to the UI thread with runOnUiThread.
                    final String ss = response.body().string();
                    CourseDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("appointmentId1", "appointmentId1  " + ss);
                            CourseDetail reply = JSONObject.parseObject(ss, CourseDetail.class);
                            // A reply that parses to null or has no data leaves the screen and
                            // courseDetail untouched.
                            if (reply == null || reply.getData() == null) {
                                return;
                            }
                            courseDetail = reply;
                            List<CourseDetail.DataBean.ListBean> list = courseDetail.getData().getList();
                            // The evaluation button is enabled only when isFinishAttendance is not
                            // 0 and isEvaluate is 1. E.g. 1 and 1 give the active background and a
                            // clickable button, while 0 with anything, or 1 with 0, gives the grey
                            // background and no clicks.
                            if (courseDetail.getData().getIsFinishAttendance() == 0) {
                                login.setBackgroundResource(R.drawable.login_no);
                                login.setClickable(false);
                            } else {
                                if (courseDetail.getData().getIsEvaluate() == 1) {
                                    login.setBackgroundResource(R.drawable.login_bk);
                                    login.setClickable(true);
                                } else {
                                    // 已评价完：重新加载后按钮回到不可点的样式
                                    login.setBackgroundResource(R.drawable.login_no);
                                    login.setClickable(false);
                                }
                            }

                            // Shows booked over capacity, e.g. appointmentNum 3 and maxNum 10 give
                            // "已约课3/10", followed by the cancelled count.
                            tv_all.setText("已约课" + courseDetail.getData().getAppointmentNum() + "/" + courseDetail.getData().getMaxNum());
                            tv_quxiao.setText("已取消" + courseDetail.getData().getCancelNum());
                            // Only the second space-separated token of periodTime is shown, e.g.
                            // "A B" shows "B".
                            if (!TextUtils.isEmpty(courseDetail.getData().getPeriodTime()))
                                time.setText(courseDetail.getData().getPeriodTime().split(" ")[1]);
                            subjectName.setText(courseDetail.getData().getSubjectName());
                            // The subject name picks the header icon through setPhoto.
                            setPhoto(subjectphot, courseDetail.getData().getSubjectName());
                            tv_class.setText(courseDetail.getData().getClassName());
                            className = courseDetail.getData().getClassName();

                            // Replacing the contents of the shared list and then notifying the
                            // adapter redraws every row from the fresh data.
                            listing.clear();
                            listing.addAll(list);
                            newHomeContestAdapter.notifyDataSetChanged();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the exact subject text to an icon. The first three subjects have their own images, the
     * fourth reuses the third's, and any other value, including null, falls back to the school
     * image.
     */
    private void setPhoto(ImageView imageView, String subjectName) {
        if ("科目一".equals(subjectName)) {
            imageView.setBackgroundResource(R.mipmap.ic_1);
        } else if ("科目二".equals(subjectName)) {
            imageView.setBackgroundResource(R.mipmap.ic_2);
        } else if ("科目三".equals(subjectName)) {
            imageView.setBackgroundResource(R.mipmap.ic_3);
        } else if ("科目四".equals(subjectName)) {
            imageView.setBackgroundResource(R.mipmap.ic_3);
        } else {
            imageView.setBackgroundResource(R.mipmap.default_school);
        }
    }

    /**
     * Builds a vertical list backed by listing. setHasFixedSize tells the RecyclerView that its
     * own size does not depend on the adapter contents.
     */
    private void initRecyclView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setHasFixedSize(true);
        newHomeContestAdapter = new NewHomeContestAdapter(CourseDetailActivity.this, R.layout.coursedetail, listing);
        recycleview.setAdapter(newHomeContestAdapter);

    }

    /**
     * Binds one student row: photo, sex icon, name and class, a call button, a tap-through to the
     * student's detail screen, and a sign button plus a status label whose visibility and colours
     * depend on the row's status code.
     */
    private class NewHomeContestAdapter extends CommonAdapter<CourseDetail.DataBean.ListBean> {
        /**
         * Shared by all rows and overwritten at the start of each bind. It is only read within the
         * same convert call; the click handlers read listBean.getStatus() directly instead.
         */
        private int status;

        public NewHomeContestAdapter(Context context, int layoutId, List<CourseDetail.DataBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final CourseDetail.DataBean.ListBean listBean, final int position) {
            listBean.getCourseRecordId();
            ImageView imageView = holder.getView(R.id.iv_cover_home_contest);
            RelativeLayout relativeLayout = holder.getView(R.id.ll_detail);
            TextView tv_name = holder.getView(R.id.name);
            TextView tv_class = holder.getView(R.id.tv_class);
            Button sign = holder.getView(R.id.tv_sign);
            Button mobile = holder.getView(R.id.iv_phone);
            ImageView sex = holder.getView(R.id.iv_sex);
            // The row's photo path is appended to the server base URL. Memory and disk caching are
            // both turned off, so each bind fetches the image again, and a failed load shows the
            // default coach image.
            String url = "http://203.0.113.1:9001/" + listBean.getStudentPhoto();
            Glide.with(CourseDetailActivity.this)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.mipmap.default_coach)
                    .into(imageView);
            String sex1 = listBean.getSex();
            tv_class.setText(listBean.getClassName());
            // Only the two exact values set a sex icon; any other value leaves the view's
            // background as it was.
            if ("男".equals(sex1)) {
                sex.setBackgroundResource(R.mipmap.ic_man);
            } else if ("女".equals(sex1)) {
                sex.setBackgroundResource(R.mipmap.ic_woman);
            }
            tv_name.setText(listBean.getStudentName());

            // The label starts hidden on every bind and is only shown again for statuses 1 and 4
            // below.
            final TextView statue = holder.getView(R.id.statuetwo);
            statue.setVisibility(View.GONE);
            status = listBean.getStatus();
            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null number shows a toast instead of opening the call dialog.
                    if (TextUtils.isEmpty(listBean.getMobile())) {
                        ToastUtils.showShort(CourseDetailActivity.this, "学员未绑定号码");
                    } else {
                        showCallDialog(listBean.getMobile());
                    }
                }
            });
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A row tap opens the student detail screen. className is the activity-wide
                    // value from the header, not the row's own class, and finish and all are sent
                    // as the string "0".
                    Intent intent = new Intent(CourseDetailActivity.this, StudentDetailActivity.class);
                    long studentId = listBean.getStudentId();
                    String studentName = listBean.getStudentName();
                    String mobile = listBean.getMobile();
                    intent.putExtra("studentId", studentId);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("className", className);
                    intent.putExtra("subjectName", listBean.getSubjectName());
                    intent.putExtra("name", studentName);
                    intent.putExtra("sex", listBean.getSex());
                    intent.putExtra("studentPhoto", listBean.getStudentPhoto());
                    intent.putExtra("finish", "0");
                    intent.putExtra("all", "0");

                    startActivity(intent);
                }
            });
                // Only statuses 1 and 4 open the confirmation dialog, each with its own prompt.
                // The status is read from the row at click time, and the button is only visible
                // for those two statuses.
                sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean.getStatus() == 1) {
                            showSignDialog("学员已签到，请您确认考勤？", listBean.getCourseRecordId(), listBean.getStatus());
                        } else if (listBean.getStatus() == 4) {
                            showSignDialog("学员未点签到，请您确认考勤？", listBean.getCourseRecordId(), listBean.getStatus());
                        }

                    }
                });
            // Statuses 0, 2, 3, 5, 6 and 7 hide both the sign button and the label, though the
            // label still gets the matching text and colours. Statuses 1 and 4 show both, and any
            // other code hides both.
            if (status == 0 || status == 2 || status == 6 || status == 3 || status == 7 || status == 5) {
                sign.setVisibility(View.GONE);
                statue.setVisibility(View.GONE);
                if (status == 0) {
                    statue.setText("已预约");
                    statue.setBackgroundResource(R.drawable.bg_wancheng);
                    statue.setTextColor(Color.parseColor("#4498ff"));
                } else if (status == 2 || status == 6) {
                    statue.setText("已完成");
                    statue.setBackgroundResource(R.drawable.bg_qiandao);
                    statue.setTextColor(Color.parseColor("#73c054"));
                } else if (status == 3 || status == 7) {
                    statue.setBackgroundResource(R.drawable.bg_queqing);
                    statue.setTextColor(Color.parseColor("#ff4545"));
                    statue.setText("缺勤");
                } else if (status == 5) {
                    statue.setBackgroundResource(R.drawable.bg_dengdai);
                    statue.setTextColor(Color.parseColor("#ff8c05"));
                    statue.setText("等待确认");
                } else {
                    sign.setVisibility(View.GONE);
                    statue.setVisibility(View.GONE);
                }


            } else if (status == 1 || status == 4) {
                // Status 1 is shown as signed in in green, status 4 as not signed in in orange,
                // and both expose the sign button.
                sign.setVisibility(View.VISIBLE);
                statue.setVisibility(View.VISIBLE);
                if (status == 1) {
                    statue.setBackgroundResource(R.drawable.bg_qiandao);
                    statue.setTextColor(Color.parseColor("#73c054"));
                    statue.setText("已签到");
                } else {

                    statue.setText("未签到");
                    statue.setBackgroundResource(R.drawable.bg_dengdai);
                    statue.setTextColor(Color.parseColor("#ff8c05"));

                }
            } else {
                sign.setVisibility(View.GONE);
                statue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the entrance animation for call dialogs opened after this call.
     */
    public void setBasIn(BaseAnimatorSet bas_in) {
        mBasIn = bas_in;
    }

    /**
     * Replaces the exit animation used when a later call dialog is dismissed.
     */
    public void setBasOut(BaseAnimatorSet bas_out) {
        mBasOut = bas_out;
    }


    /**
     * Assigned in initRecyclView; the load callbacks rely on it being set before any response
     * arrives.
     */
    private NewHomeContestAdapter newHomeContestAdapter;

    /**
     * Shows the number with cancel on the left and call on the right, at 0.55 of the screen width.
     * Both buttons dismiss the dialog, and only the right one goes on to dial.
     */
    private void showCallDialog(final String mobile) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content(mobile)
                .btnText("取消", "呼叫")
                .showAnim(mBasIn)
                .isTitleShow(false)
                .widthScale(0.55f)

                .contentTextSize(20)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        diallPhone(mobile);
                    }
                }
        );

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still has to press
     * call and no call permission is needed.
     */
    public void diallPhone(String mobile) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + mobile));
        startActivity(dialIntent);
    }

    private Byte attendanceStatus;
    private int positionmain;

    private void kechengkaoqin(final int courseRecordId, int courseType, int signType) {
        attendanceStatus = 2;
        if (courseType == 1) {
            if (signType == 1) {
                attendanceStatus = 2;
            } else if (signType == 2) {
                attendanceStatus = 3;
            }
        } else if (courseType == 4) {
            if (signType == 1) {
                attendanceStatus = 5;
            } else if (signType == 2) {
                attendanceStatus = 3;
            }
        }
        final Map<String, String> params = new HashMap<>();
        params.put("courseRecordId", "" + courseRecordId);
        params.put("status", "" + attendanceStatus);
        try {
            OkhttpUtils.post("http://203.0.113.1:9001/app/lexiang/course/myCoachAttendanceStudent", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String s = response.body().string();
                    CourseDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MsgBean msgBean = JSONObject.parseObject(s, MsgBean.class);
                            switch (msgBean.getFlg()) {
                                case 1:
                                    initDate();
                                    break;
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
     * Confirms attendance for one record. For a row with status 1 the left button submits "2", and
     * for status 4 it submits "5". The right button submits "3" in either case, and each button
     * dismisses the dialog after starting the request.
     */
    private void showSignDialog(String name, final long courseId, final int status) {
        final CustomBaseDialog dialog = new CustomBaseDialog(this);
        dialog.show();
        dialog.setTitle(name);
        dialog.setOnLeftClickListener(new CustomBaseDialog.LeftClickListener() {
            @Override
            public void setOnLeftClickListener() {
                if (status == 1) {
                    submitSign(courseId, "2");
                    dialog.dismiss();
                } else {
                    submitSign(courseId, "5");
                    dialog.dismiss();
                }

            }
        });
        dialog.setOnRightClickListener(new CustomBaseDialog.RightClickListener() {
            @Override
            public void setOnRightClickListener() {
                submitSign(courseId, "3");
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the record id and the new status code, e.g. record 17 with value "2" sends
     * courseRecordId=17 and status=2. The server message is toasted whatever the flag, and only
     * flag 1 triggers a reload so that the row shows its new status.
     */
    private void submitSign(long courseId, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("courseRecordId", "" + courseId);
        params.put("status", value);
        try {
            OkhttpUtils.post("http://203.0.113.1:9001/app/lexiang/course/myCoachAttendanceStudent", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The toast is posted to the UI thread because this callback is not run
                    // through runOnUiThread.
                    CourseDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(CourseDetailActivity.this, "网络请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String s = response.body().string();
                    CourseDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("appointmentId1", "appointmentId1  " + s);
                            MsgBean msgBean = JSONObject.parseObject(s, MsgBean.class);
                            if (msgBean.getFlg() == 1) {
                                ToastUtils.showShort(CourseDetailActivity.this, msgBean.getMsg());
                                initDate();
                            } else {
                                ToastUtils.showShort(CourseDetailActivity.this, msgBean.getMsg());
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
     * Runs on the main thread for every PIngJia event, whatever its contents, and reloads the
     * course so the evaluation button and the rows reflect the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getId(PIngJia pIngJia) {
        initDate();
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
        // Nothing is opened until a load has succeeded, since the evaluation screen receives the
        // full reply.
        if (courseDetail == null) {
            return;
        }
        // 批量评价：与 CouroseDetailActivityTwo 一样打开 CouroseEvalaution，评价完成后发 PIngJia 刷新本页
        Intent intent = new Intent(CourseDetailActivity.this, CouroseEvalaution.class);
        // The whole reply travels as a Serializable inside a nested bundle under "bundle", with
        // position 0 and quanbu 1.
        intent.putExtra("position", 0);
        intent.putExtra("quanbu", 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetail", courseDetail);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
