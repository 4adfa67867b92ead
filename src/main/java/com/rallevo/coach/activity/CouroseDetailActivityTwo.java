/*
 * Shows one course session: its seat counts, subject, time slot, photo, and the list of enrolled
 * students with an attendance badge for each. onCreate reads the appointment id and builds the
 * list adapter, then fetches the detail. The fetch stores the result in courseDetail and refills
 * listing, the list the adapter draws from. A tap on a student row or on the login button opens an
 * evaluation screen, but only after the session's end time has passed. The phone icon on a row
 * asks for confirmation and then opens the dialer. The screen fetches the detail again when a
 * KCpingjia event arrives on the EventBus, or after an attendance update that the server accepts.
 */
package com.rallevo.coach.activity;

import android.content.Context;
import android.content.Intent;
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
import com.rallevo.coach.event.KCpingjia;
import com.rallevo.coach.http.HttpUtils;
import com.rallevo.coach.http.api.CourseKaoQin;
import com.rallevo.coach.http.api.findCourseDetail;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Retrofit;

import rx.Observable;

public class CouroseDetailActivityTwo extends BaseActivity {
    @BindView(R.id.foagetfinish)
    ImageView foagetfinish;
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
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Taken from the "appointmentId" intent extra; it is 0 when the extra is absent.
     */
    private long appointmentId1;
    /**
     * Null until the first fetch succeeds, then replaced by each later fetch; the click handlers
     * read the period time and the student list from it.
     */
    private CourseDetail courseDetail;
    private DateCourse.DataBean.ListBean listBean;
    private int positionmain;
    /**
     * This same list instance is handed to the adapter, so refreshes must clear and refill it in
     * place, never assign a new list.
     */
    private List<CourseDetail.DataBean.ListBean> listing = new ArrayList<>();
    @BindView(R.id.subjectphot)
    ImageView subjectphot;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.drawerlayout)
    AutoLinearLayout drawerlayout;
    /**
     * Byte code sent with an attendance update, chosen in kechengkaoqin from the type and choice
     * it is given.
     */
    private Byte attendanceStatus;

    /**
     * Milliseconds from the session's end to now, written by the click handlers; a positive value
     * means the session has ended.
     */
    private long currenttime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //透明状态栏
        setContentView(R.layout.courosedetail);
        // Must run before any field below is used, since it fills the @BindView fields.
        ButterKnife.bind(this);
        // The dialog animations are set here so showCallDialog always has them.
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        EventBus.getDefault().register(this);
        appointmentId1 = getIntent().getLongExtra("appointmentId", 0);
        // The adapter must exist before initDate, because the fetch callback calls
        // notifyDataSetChanged on it.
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
     * Fetches the detail for appointmentId1 and fills the header views and the student list; the
     * failure callback does nothing, so the screen keeps whatever it last showed.
     */
    private void initDate() {
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.10:9001/app/lexiang/course/");
        findCourseDetail findCourseDetail = new findCourseDetail(appointmentId1);
        Observable observable = findCourseDetail.getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.10:9001/app/lexiang/course/", "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("appointmentId1", "appointmentId1  " + s);
                // The response text is parsed into CourseDetail, and the result replaces the
                // previous courseDetail.
                courseDetail = JSONObject.parseObject(s, CourseDetail.class);
                List<CourseDetail.DataBean.ListBean> list = courseDetail.getData().getList();
                tv_all.setText("总名额  " + courseDetail.getData().getMaxNum());
                tv_has_yuyue.setText("已预约  " + courseDetail.getData().getAppointmentNum());
                tv_shengyu.setText("剩余  " + courseDetail.getData().getNoAppointmentNum());
                tv_quxiao.setText("取消  " + courseDetail.getData().getCancelNum());
                subjectName.setText(courseDetail.getData().getSubjectName());
                if (!TextUtils.isEmpty(courseDetail.getData().getPeriodTime())) {
                    // Shows only the part after the first space; for "D 09:00-10:30", where D is
                    // the day, the view reads "09:00-10:30".
                    time.setText(courseDetail.getData().getPeriodTime().split(" ")[1]);
                }
                // The server returns a relative photo path, which is appended to the host root;
                // skipping both caches makes every refresh reload the image.
                String url = "http://203.0.113.10:9001/" + courseDetail.getData().getSubjectPhoto();
                Glide.with(CouroseDetailActivityTwo.this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.placeholderimg).into(subjectphot);
                // Clearing and then adding keeps the adapter's list reference;
                // notifyDataSetChanged then redraws every row.
                listing.clear();
                listing.addAll(list);
                newHomeContestAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    private BaseAnimatorSet mBasIn; //进入时动画
    private BaseAnimatorSet mBasOut;//移出时动画
    private NewHomeContestAdapter newHomeContestAdapter;

    /**
     * Vertical list backed by listing; a tap on a row opens the evaluation for that student.
     */
    private void initRecyclView() {
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setHasFixedSize(true);
        newHomeContestAdapter = new NewHomeContestAdapter(this, R.layout.coursedetail, listing);
        recycleview.setAdapter(newHomeContestAdapter);
        newHomeContestAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String periodTime1 = courseDetail.getData().getPeriodTime();

                // A period time such as "D 09:00-10:30" splits into D and "09:00-10:30"; with no
                // space the tap is ignored.
                String[] split = periodTime1.split(" ");
                if (split.length < 2) {
                    return;
                }
                String[] split1 = split[1].split("-");
                String date = split[0];
                // The end of the range plus seconds gives "D 10:30:00", which the parser below
                // reads in the device's default time zone.
                String endTime = date + " " + split1[1] + ":00";
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    long time = sdr.parse(endTime).getTime();
                    currenttime = System.currentTimeMillis() - time;
                    if (currenttime > 0) {
                        List<CourseDetail.DataBean.ListBean> list = courseDetail.getData().getList();

                        // The record id comes from the row's position in listing, which always
                        // holds the same items as the last fetched list.
                        long courseRecordId = listing.get(position).getCourseRecordId();
                        Intent intent = new Intent(CouroseDetailActivityTwo.this, CouroseEvalautionTwo.class);
                        intent.putExtra("courseRecordId", courseRecordId);
                        // quanbu 0 together with the position tells the evaluation screen this is
                        // a single student; onViewClicked sends 1 instead.
                        intent.putExtra("quanbu", 0);
                        intent.putExtra("position", position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("courseDetail", courseDetail);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(CouroseDetailActivityTwo.this, "请在课程结束后评价");
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Opens the evaluation screen for the whole class once the session's end time has passed;
     * before the first fetch returns it does nothing.
     */
    @OnClick(R.id.login)
    public void onViewClicked() {
        // Nothing to act on until the detail has come back.
        if (courseDetail == null) {
            return;
        }
        String periodTime1 = courseDetail.getData().getPeriodTime();

        String[] split = periodTime1.split(" ");
        if (split.length < 2) {
            return;
        }
        String[] split1 = split[1].split("-");
        String date = split[0];
        // The end time is built the same way as in the row handler, so both agree on when the
        // session has ended.
        String endTime = date + " " + split1[1] + ":00";
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long time = sdr.parse(endTime).getTime();
            currenttime = System.currentTimeMillis() - time;


            if (currenttime > 0) {
                List<CourseDetail.DataBean.ListBean> list = courseDetail.getData().getList();
                // With no enrolled students nothing happens, and no toast is shown.
                if (list.size() > 0) {
                    // 只看第一位学员是否已评分
                    String studentScore = list.get(0).getStudentScore();
                    // Only a score of "0" or an empty string counts as unscored; a null score
                    // matches neither, so no screen opens.
                    if (TextUtils.equals("0", studentScore) || TextUtils.equals("", studentScore)) {
                        // Unlike the row tap, this opens the CouroseEvalaution screen, with
                        // position 0 and quanbu 1.
                        Intent intent = new Intent(CouroseDetailActivityTwo.this, CouroseEvalaution.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("quanbu", 1);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("courseDetail", courseDetail);
                        intent.putExtra("bundle", bundle);
                        CouroseDetailActivityTwo.this.startActivity(intent);
                    }
                }
            } else {
                ToastUtils.showShort(CouroseDetailActivityTwo.this, "请在课程结束后评价");
            }
        } catch (
                ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * These setters replace the enter and exit animations for dialogs shown after the call.
     */
    public void setBasIn(BaseAnimatorSet mBasIn) {
        this.mBasIn = mBasIn;
    }

    public void setBasOut(BaseAnimatorSet mBasOut) {
        this.mBasOut = mBasOut;
    }


    /**
     * Shows the number in a dialog with a cancel button and a call button; the dialog closes
     * whichever button is pressed.
     */
    private void showCallDialog(final String s) {
        final MaterialDialog dialog = new MaterialDialog(CouroseDetailActivityTwo.this);
        dialog.content(s)
                .btnText("取消", "呼叫")
                .showAnim(mBasIn)
                .isTitleShow(false)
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
                        // The number goes to the dialer only after the dialog has been dismissed.
                        diallPhone(s);
                    }
                });
    }

    /**
     * 拨打电话（打开拨号界面）
     *
     * @param phoneNum 电话号码
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);

    }


    /**
     * Draws one row per student: photo, name, a status badge and a phone button.
     */
    private class NewHomeContestAdapter extends CommonAdapter<CourseDetail.DataBean.ListBean> {

        public NewHomeContestAdapter(Context context, int layoutId, List<CourseDetail.DataBean.ListBean> datas) {
            super(context, layoutId, datas);
        }


        @Override
        protected void convert(ViewHolder holder, final CourseDetail.DataBean.ListBean listBean, int position) {

            long courseRecordId = listBean.getCourseRecordId();
            ImageView imageView = holder.getView(R.id.iv_cover_home_contest);
            TextView name = holder.getView(R.id.name);
            ImageView phone = holder.getView(R.id.iv_phone);

            // Like the subject photo, the student photo path is relative; if loading fails, the
            // default head image is shown.
            String url = "http://203.0.113.10:9001/" + listBean.getStudentPhoto();
            Glide.with(CouroseDetailActivityTwo.this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.userhead).into(imageView);
            name.setText(listBean.getStudentName());
            TextView statuetwo = holder.getView(R.id.statuetwo);
            int status = listBean.getStatus();

            // Codes 0, 2, 6, 3, 7 and 5 map to booked, arrived, absent and unconfirmed, all on the
            // yidao background. Codes 1 and 4 show "arrived" on the normal background. Any other
            // code leaves the badge's visibility, text and background as they already were.
            if (status == 0 || status == 2 || status == 6 || status == 3 || status == 7 || status == 5) {
                statuetwo.setVisibility(View.VISIBLE);
                if (status == 0) {
                    statuetwo.setText("已预约");
                } else if (status == 2 || status == 6) {
                    statuetwo.setText("已到");
                } else if (status == 3 || status == 7) {
                    statuetwo.setText("缺勤");
                } else if (status == 5) {
                    statuetwo.setText("未确认");
                }

                statuetwo.setBackgroundResource(R.drawable.yidao);
            }

            if (status == 1 || listBean.getStatus() == 4) {
                statuetwo.setVisibility(View.VISIBLE);
                statuetwo.setText("已到");
                statuetwo.setBackgroundResource(R.drawable.normal);
            }
            // The listener captures this row's bean, so the number it reads belongs to the student
            // bound at that moment.
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobile = listBean.getMobile();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showShort(CouroseDetailActivityTwo.this, "学员未绑定号码");

                    } else {
                        showCallDialog(mobile);

                    }

                }
            });


        }
    }

    /**
     * Sends an attendance update for one record. Type 1 maps choice 1 to 2 and choice 2 to 3. Type
     * 4 maps choice 1 to 5 and choice 2 to 3. Any other pair keeps the default 2; for example,
     * type 4 with choice 3 sends 2.
     */
    private void kechengkaoqin(int recordId, int type, int choice) {
        attendanceStatus = 2;
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.10:9001/app/lexiang/course/");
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
        // The int record id is widened to long, as the request expects.
        CourseKaoQin courseKaoQin = new CourseKaoQin((long) recordId, attendanceStatus);
        Observable observable = courseKaoQin.getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.10:9001/app/lexiang/course/", "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String s) {
                MsgBean msgBean = JSONObject.parseObject(s, MsgBean.class);
                // Only a flag of 1 triggers a refresh of the detail, so the badges change only
                // after the server accepts the update.
                if (msgBean.getFlg() == 1) {
                    initDate();
                }
                Log.e("kechengkaoqin", "observable  " + s);
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });


    }

    /**
     * A KCpingjia event on the main thread makes the screen fetch the detail again, so the counts
     * and scores catch up after an evaluation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getId(KCpingjia kCpingjia) {
        initDate();


    }
}
