/*
 * Shows one course session for a coach: the places taken, remaining and cancelled, the time, the
 * subject photo and a list of booked students with their attendance state. `onCreate` reads the
 * `appointmentId` extra, builds the list adapter and then calls `initDate`. `initDate` fetches the
 * detail, refills the shared `listing` and refreshes the adapter. Tapping a row's sign button
 * opens a confirm dialog, and `submitSign` posts the chosen attendance code; on success it calls
 * `initDate` again. A `PIngJia` event on the EventBus also reloads the detail. Each row can also
 * dial the student's phone or open `StudentDetailActivity`.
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
import com.rallevo.coach.event.PIngJia;
import com.rallevo.coach.http.HttpUtils;
import com.rallevo.coach.http.api.CourseKaoQin;
import com.rallevo.coach.http.api.findCourseDetail;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.widget.CustomBaseDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Retrofit;

import rx.Observable;

public class CouroseDetailActivity extends BaseActivity {
    @BindView(R.id.foagetfinish)
    ImageView foagetfinish;
    @BindView(R.id.subject_name)
    TextView subjectName;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.time)
    TextView time;
    /**
     * Holds the last parsed detail response; it is replaced on every successful load.
     */
    private CourseDetail courseDetail;
    /**
     * Backs the adapter and is refilled in place, so the adapter keeps the same list reference
     * across reloads.
     */
    private List<CourseDetail.DataBean.ListBean> listing = new ArrayList<>();
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private NewHomeContestAdapter newHomeContestAdapter;
    @BindView(R.id.subjectphot)
    ImageView subjectphot;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.drawerlayout)
    AutoLinearLayout drawerlayout;
    @BindView(R.id.tv_has_yuyue)
    TextView tv_has_yuyue;
    @BindView(R.id.tv_shengyu)
    TextView tv_shengyu;
    @BindView(R.id.tv_quxiao)
    TextView tv_quxiao;
    /**
     * The appointment whose detail is requested on every load; it is 0 when the intent carries no
     * such extra.
     */
    private long appointmentId1;
    private DateCourse.DataBean.ListBean listBean;
    /**
     * Set only inside `kechengkaoqin`, which rebuilds it on each call before sending it.
     */
    private Byte attendanceStatus;
    /**
     * Enter and exit animations for the phone dialog; they can be replaced through `setBasIn` and
     * `setBasOut`.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    private int positionmain;
    private long currenttime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate`, so the EventBus stops delivering `PIngJia` to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.courosedetail);
        // Must run before any use of the bound fields, since `initRecyclView`, `initDate` and the
        // back button listener all touch them.
        ButterKnife.bind(this);
        // Registers so that `getId` receives `PIngJia` events.
        EventBus.getDefault().register(this);
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        // A missing extra yields 0, and that value is still sent to the server.
        appointmentId1 = getIntent().getLongExtra("appointmentId", 0);
        // The adapter must exist before the detail response arrives, because `onSuccess` calls
        // `notifyDataSetChanged` on it.
        initRecyclView();
        initDate();
        foagetfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds a Retrofit client for the course base URL and wraps a `findCourseDetail` request for
     * `appointmentId1`. It hands both to `HttpUtils.getData`, which reports the raw JSON string to
     * the callback.
     */
    private void initDate() {
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.75:9001/app/lexiang/course/");
        Observable observable = new findCourseDetail(appointmentId1).getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.75:9001/app/lexiang/course/", "", observable,
                new HttpUtils.LoadTaskCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("appointmentId1", "appointmentId1  " + s);
                        // The rest of this callback reads `getData()` of the parsed object and
                        // expects it to be present.
                        courseDetail = JSONObject.parseObject(s, CourseDetail.class);
                        List<CourseDetail.DataBean.ListBean> list = courseDetail.getData().getList();
                        // An isFinishAttendance of 0 greys out and disables the button; otherwise,
                        // if isEvaluate is 1, the button is enabled. In any other case the button
                        // keeps whatever state it had from the layout or the previous load.
                        if (courseDetail.getData().getIsFinishAttendance() == 0) {
                            login.setBackgroundResource(R.drawable.login_no);
                            login.setClickable(false);
                        } else if (courseDetail.getData().getIsEvaluate() == 1) {
                            login.setBackgroundResource(R.drawable.login_bk);
                            login.setClickable(true);
                        }
                        tv_all.setText("总名额  " + courseDetail.getData().getMaxNum());
                        tv_has_yuyue.setText("已预约  " + courseDetail.getData().getAppointmentNum());
                        tv_shengyu.setText("剩余  " + courseDetail.getData().getNoAppointmentNum());
                        tv_quxiao.setText("取消  " +  courseDetail.getData().getCancelNum());
                        // Shows only the part after the first space, e.g. "day 09:00" gives
                        // "09:00"; a non-empty value is expected to contain a space.
                        if (!TextUtils.isEmpty(courseDetail.getData().getPeriodTime())){
                            time.setText(courseDetail.getData().getPeriodTime().split(" ")[1]);
                        }
                        subjectName.setText(courseDetail.getData().getSubjectName());
                        // The subject photo path from the server is relative to the server root,
                        // so it is joined to the host here.
                        String sbuject = "http://203.0.113.75:9001/" + courseDetail.getData().getSubjectPhoto();
                        // Skipping both the memory cache and the disk cache makes every load fetch
                        // the image again; a failed load shows the placeholder image.
                        Glide.with(CouroseDetailActivity.this).load(sbuject).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.placeholderimg).into(subjectphot);
                        // Replaces the contents instead of the list object, so the adapter sees
                        // the new rows when notified.
                        listing.clear();
                        listing.addAll(list);
                        newHomeContestAdapter.notifyDataSetChanged();
                    }

                    // Failures are ignored, so the screen keeps whatever the previous load showed.
                    @Override
                    public void onFailed(Throwable erro) {

                    }
                });
    }

    private void initRecyclView() {
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Declares that row changes never resize the RecyclerView itself, which lets it skip
        // relayout of its own bounds.
        recycleview.setHasFixedSize(true);
        newHomeContestAdapter = new NewHomeContestAdapter(this, R.layout.coursedetail, listing);
        recycleview.setAdapter(newHomeContestAdapter);
    }

    /**
     * The left button confirms the shown state: a row with status 1 (student signed in) is sent as
     * 2, and any other row (status 4) is sent as 5. The right button always sends 3. In the row
     * display, 2 reads "arrived", 5 reads "awaiting confirmation" and 3 reads "absent".
     */
    private void showSignDialog(String s, long courseRecordId, int status) {
        CustomBaseDialog dialog = new CustomBaseDialog(this);
        dialog.show();
        dialog.setTitle(s);
        dialog.setOnLeftClickListener(new CustomBaseDialog.LeftClickListener() {
            @Override
            public void setOnLeftClickListener() {
                if (status == 1) {
                    submitSign(courseRecordId, "2");
                    dialog.dismiss();
                } else {
                    submitSign(courseRecordId, "5");
                    dialog.dismiss();
                }

            }
        });
        dialog.setOnRightClickListener(new CustomBaseDialog.RightClickListener() {
            @Override
            public void setOnRightClickListener() {
                submitSign(courseRecordId, "3");
                dialog.dismiss();
            }
        });
    }

    /**
     * The code string is parsed as a byte ("2", "3" and "5" all fit) and posted through
     * `CourseKaoQin`. The server message is always shown as a toast, and the detail is reloaded
     * only when flg is 1.
     */
    private void submitSign(long courseRecordId, String s) {
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.75:9001/app/lexiang/course/");
        Observable observable = new CourseKaoQin(courseRecordId, Byte.parseByte(s)).getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.75:9001/app/lexiang/course/", "", observable,
                new HttpUtils.LoadTaskCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("appointmentId1", "appointmentId1  " + s);
                        MsgBean msgBean = JSONObject.parseObject(s, MsgBean.class);
                        if (msgBean.getFlg() == 1) {
                            ToastUtils.showShort(CouroseDetailActivity.this, msgBean.getMsg());
                            initDate();
                        } else {
                            ToastUtils.showShort(CouroseDetailActivity.this, msgBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(Throwable erro) {

                    }
                });
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
    }

    /**
     * Fills each student row from one `ListBean`: avatar, name, sex, attendance label, and the
     * sign, call and detail click handlers.
     */
    private class
    NewHomeContestAdapter extends CommonAdapter<CourseDetail.DataBean.ListBean> {
        /**
         * Overwritten on every `convert` call, so it only holds the status of the row being bound.
         * The sign listener reads `datas.getStatus()` instead of this field.
         */
        private int status;

        public NewHomeContestAdapter(Context context, int layoutId, List<CourseDetail.DataBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CourseDetail.DataBean.ListBean datas, int position) {
            long courseRecordId = datas.getCourseRecordId();
            ImageView avatar = holder.getView(R.id.iv_cover_home_contest);
            AutoRelativeLayout ll_detail = holder.getView(R.id.ll_detail);
            TextView statuget = holder.getView(R.id.name);
            final TextView sex = holder.getView(R.id.tv_sex);
            final TextView sign = holder.getView(R.id.tv_sign);
            ImageView iv_phone = holder.getView(R.id.iv_phone);
            String sbuject = "http://203.0.113.75:9001/" + datas.getStudentPhoto();
            Glide.with(CouroseDetailActivity.this).load(sbuject).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.userhead).into(avatar);
            statuget.setText(datas.getStudentName());
            sex.setText(datas.getSex());
            TextView statuetwo = holder.getView(R.id.statuetwo);
            // Recycled row views keep their old visibility, so the label is reset here and then
            // shown again only by the status branch below.
            statuetwo.setVisibility(View.GONE);
            status = datas.getStatus();
            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no mobile number, a toast says the student has no bound number instead
                    // of opening the dialog.
                    if (TextUtils.isEmpty(datas.getMobile())){
                        ToastUtils.showShort(CouroseDetailActivity.this,"学员未绑定号码");
                    }else {
                        showCallDialog(datas.getMobile());
                    }
                }
            });
            // Opens the student page, passing the id, mobile, name, sex and photo path as extras
            // under these keys.
            ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CouroseDetailActivity.this, StudentDetailActivity.class);
                    long id = datas.getStudentId();
                    String nme = datas.getStudentName();
                    String mobile = datas.getMobile();
                    intent.putExtra("studentId", id);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("name", nme);
                    intent.putExtra("sex", datas.getSex());
                    intent.putExtra("studentPhoto", datas.getStudentPhoto());
                    startActivity(intent);
                }
            });

            sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only statuses 1 and 4 open the dialog; taps in any other status do nothing,
                    // and the button is hidden then anyway.
                    if (datas.getStatus() == 1) {
                        showSignDialog("学员已签到，请您确认考勤？", datas.getCourseRecordId(), 1);
                    } else if (datas.getStatus() == 4) {
                        showSignDialog("学员未点签到，请您确认考勤？", datas.getCourseRecordId(), 4);
                    }
                }
            });

            // The mapping is: 0 shows "booked"; 2 and 6 show "arrived"; 3 and 7 show "absent"; 5
            // shows "awaiting confirmation", all in grey. Statuses 1 and 4 show the sign button
            // instead, and any other status hides both. For example, status 7 shows a grey
            // "absent".
            if (status == 0 || status == 2 || status == 6 || status == 3 || status == 7 || status == 5) {
                sign.setVisibility(View.GONE);
                statuetwo.setVisibility(View.VISIBLE);
                if (status == 0) {
                    statuetwo.setText("已预约");
                } else if (status == 2 || status == 6) {
                    statuetwo.setText("已到");
                } else if (status == 3 || status == 7) {
                    statuetwo.setText("缺勤");
                } else if (status == 5) {
                    statuetwo.setText("等待确认");
                }
                statuetwo.setTextColor(Color.parseColor("#999999"));
            } else if (status == 1 || status == 4) {
                sign.setVisibility(View.VISIBLE);
                statuetwo.setVisibility(View.GONE);
                // The label text and colour are set here while the label itself stays hidden.
                statuetwo.setText("已到");
                sign.setBackgroundResource(R.drawable.normal);
                statuetwo.setTextColor(Color.parseColor("#2c9dd9"));
            } else {
                sign.setVisibility(View.GONE);
                statuetwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes effect from the next `showCallDialog`, which reads `mBasIn` and `mBasOut` when
     * building the dialog.
     */
    public void setBasIn(BaseAnimatorSet bas_in) {
        mBasIn = bas_in;
    }

    public void setBasOut(BaseAnimatorSet bas_out) {
        mBasOut = bas_out;
    }

    //calll 电话
    private void showCallDialog(final String phone) {
        // Shows the number with a cancel button and a call button. Only the second button goes on
        // to `diallPhone`, after dismissing the dialog.
        final MaterialDialog phoneDialog = new MaterialDialog(this);
        phoneDialog.content(phone)
                .btnText("取消", "呼叫")
                .showAnim(mBasIn)
                .isTitleShow(false)
                .widthScale(.55f)
                .contentTextSize(20f)
                .dismissAnim(mBasOut).show();
        phoneDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        phoneDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        phoneDialog.dismiss();
                        diallPhone(phone);
                    }
                });
    }

    /**
     * 跳到拨打电话页面
     */
    public void diallPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Maps a row type and a choice to an attendance code. Type 1 gives 2 for choice 1 and 3 for
     * choice 2. Type 4 gives 5 for choice 1 and 3 for choice 2. Any other pair keeps the default
     * of 2; for example, (4, 2) gives 3 and (7, 1) gives 2.
     */
    private void kechengkaoqin(int recordId, int type, int choice) {

        attendanceStatus = 2;
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.75:9001/app/lexiang/course/");
        if (type == 1) {
            if (choice == 1) {
                attendanceStatus = 2;
            } else if (choice == 2) {
                attendanceStatus = 3;
            }
        } else if (type == 4) {
            if (choice == 1) {
                attendanceStatus = 5;
            } else if (choice == 2) {
                attendanceStatus = 3;
            }
        }

        // The int record id is widened to long for the request, which takes a long.
        Observable observable = new CourseKaoQin((long) recordId, attendanceStatus).getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.75:9001/app/lexiang/course/", "", observable,
                new HttpUtils.LoadTaskCallback() {
                    @Override
                    public void onSuccess(String s) {
                        MsgBean msgBean = JSONObject.parseObject(s, MsgBean.class);
                        // Unlike `submitSign`, no toast is shown: a success code just reloads the
                        // detail, and anything else is ignored.
                        if (msgBean.getFlg() == 1) {
                            initDate();
                        }
                    }

                    @Override
                    public void onFailed(Throwable erro) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getId(PIngJia s) {
        initDate();
    }
}
