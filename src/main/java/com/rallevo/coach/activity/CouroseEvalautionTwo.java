/*
 * Shows one course booking and lets the coach either write or read an evaluation of the student.
 * onCreate reads the course detail and list position from the intent, then asks the server for an
 * existing evaluation. The success callback sets ishavecomment and calls intVIew, which fills the
 * header and picks an editable or read-only form. Submitting sends the score and text, posts a
 * KCpingjia event and closes the screen. While the form is editable, ispingjia routes the close
 * icon and the back key through a confirmation dialog.
 */
package com.rallevo.coach.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.CourseDetail;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.bean.OraderDetailcomment;
import com.rallevo.coach.event.KCpingjia;
import com.rallevo.coach.http.HttpUtils;
import com.rallevo.coach.http.api.CoachEvaluationStudent;
import com.rallevo.coach.http.api.FindCoachEvaluationStudent;
import com.rallevo.coach.util.ScreenUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

import rx.Observable;

public class CouroseEvalautionTwo extends BaseActivity {
    /**
     * Base URL for both the lookup and the submit request; the course photo URL is built
     * separately in intVIew.
     */
    private static final String API_HOST = "http://203.0.113.75:9001/app/lexiang/course/";
    @BindView(R.id.foagetfinish)
    ImageView foagetfinish;
    @BindView(R.id.imgview)
    ImageView imgview;
    @BindView(R.id.subjectname)
    TextView subjectname;
    @BindView(R.id.baomingrenshu)
    TextView baomingrenshu;
    @BindView(R.id.shegnyurenshu)
    TextView shegnyurenshu;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.cades_name)
    TextView cadesName;
    @BindView(R.id.text_view_content)
    EditText textViewContent;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.drawerlayout)
    AutoLinearLayout drawerlayout;
    @BindView(R.id.rb_normal)
    RatingBar rbNormal;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.about_linearlayout)
    AutoLinearLayout aboutLinearlayout;
    /**
     * 0 until the lookup returns, then 1 for no evaluation yet or 2 for an existing one.
     */
    private int ishavecomment = 0;
    private CourseDetail courseDetail1;
    private int position1;
    private OraderDetailcomment oraderDetailcomment;
    private String studentEvaluationContent;
    /**
     * Server score as a float; intVIew halves it for the star bar, which mirrors the doubling done
     * on submit.
     */
    private float round;
    private int courseRecordId;
    /**
     * Becomes true only when no evaluation exists, and it gates the discard dialog and the
     * keyboard tap.
     */
    private boolean ispingjia = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        StatusBarCompat.translucentStatusBar(this, true);//第二个参数是否浸入
        QMUIStatusBarHelper.setStatusBarLightMode(CouroseEvalautionTwo.this);//浅色模式,字体变黑色
        setContentView(R.layout.couroseevaluauton);
        ButterKnife.bind(this);
        // This id is used only for the lookup; sendPingJia takes its id from the course list entry
        // instead.
        courseRecordId = getIntent().getIntExtra("courseRecordId", 200);
        position1 = getIntent().getIntExtra("position", 0);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The intent must carry a serialized CourseDetail under "bundle"; position1 indexes its
        // list in intVIew and sendPingJia.
        courseDetail1 = (CourseDetail) bundle.getSerializable("courseDetail");
        foagetfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the lookup succeeds ispingjia is still false, so the close icon finishes
                // at once.
                if(ispingjia){
                       showidalog();
                    }else{
                       CouroseEvalautionTwo.this.finish();
                    }
                }
        });

        intiComment(courseRecordId);
    }

    /**
     * 根据是否有评论进行不同的处理
     */
    //查看评论
    private void intiComment(int courseRecordId) {
        Observable observable = new FindCoachEvaluationStudent(courseRecordId).getObservable(HttpUtils.getInstance().getRetrofit(API_HOST));
        HttpUtils.getInstance().getData(false, this, API_HOST, "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String data) {
                oraderDetailcomment = JSONObject.parseObject(data, OraderDetailcomment.class);
                String studentScore = oraderDetailcomment.getData().getStudentScore();
                studentEvaluationContent = oraderDetailcomment.getData().getStudentEvaluationContent();
                // An empty score or "0" counts as no evaluation. For example, "8" parses to 8.0
                // and sets ishavecomment to 2.
                if (!TextUtils.equals(studentScore, "") && !TextUtils.equals("", studentScore) && !TextUtils.equals("0", studentScore)) {
                    round = Float.parseFloat(studentScore);
                    //有评论
                    ishavecomment = 2;
                } else {
                    //没评论
                    ishavecomment = 1;
                }
                // Runs only after ishavecomment is set, so intVIew picks the right branch.
                intVIew();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }
    /**
     * 根据是否有评论初始化界面
     */
    private void intVIew() {
        // get(position1) throws if the position from the intent is outside the list.
        CourseDetail.DataBean.ListBean listBean = this.courseDetail1.getData().getList().get(position1);
        int appointmentNum = this.courseDetail1.getData().getAppointmentNum();
        int noAppointmentNum = this.courseDetail1.getData().getNoAppointmentNum();
        String periodTime = courseDetail1.getData().getPeriodTime();
        String subjectName = courseDetail1.getData().getSubjectName();
        subjectname.setText(subjectName);
        baomingrenshu.setText("报名 " + appointmentNum);
        shegnyurenshu.setText("剩余 " + noAppointmentNum);
        String http="http://203.0.113.75:9001/";
        String url = this.courseDetail1.getData().getSubjectPhoto();
        // The photo path is appended to the host. Glide skips its memory and disk caches so the
        // image is fetched fresh each time, and the userhead image is shown on error.
        String s1 = http + url;
        Glide.with(this).load(s1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.userhead)
                .into(imgview);
        time.setText(periodTime);

        if (ishavecomment == 1) {//没评论
            login.setVisibility(View.VISIBLE);
            cadesName.setText(listBean.getStudentName());
            ispingjia=true;
        } else if (ishavecomment == 2) {
            title.setText("查看评价");
            login.setVisibility(View.GONE);
            cadesName.setText(listBean.getStudentName());
            // The server score is halved for the stars, e.g. 8 shows 4 stars.
            rbNormal.setRating(round / 2);
            rbNormal.setIsIndicator(true);
            textViewContent.setText("  " + studentEvaluationContent);
            // Disabling and removing focus makes the text read-only. showKeyboard could make it
            // focusable again, but onViewClicked only calls it while ispingjia is true.
            textViewContent.setEnabled(false);
            textViewContent.setFocusable(false);
        }
        // The listener is attached in both branches, but the button is hidden when an evaluation
        // already exists.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast truncates half stars: 3.5 stars gives 3, so the score is 6. Anything
                // under one star gives 0 and shows the toast instead of submitting.
                int rating = (int) rbNormal.getRating();
                int score = rating * 2;
                if (score > 0) {
                    // Only the score is required; empty text is sent as is.
                    String content = textViewContent.getText().toString();
                    sendPingJia(score, content);
                } else {
                    ToastUtils.showLong(CouroseEvalautionTwo.this, "分数不能为空");
                }
            }
        });
    }
    private void sendPingJia(int score, String content) {
        long courseRecordId = this.courseDetail1.getData().getList().get(position1).getCourseRecordId();
        Observable observables = new CoachEvaluationStudent(courseRecordId, score, content).getObservable(HttpUtils.getInstance().getRetrofit(API_HOST));
        HttpUtils.getInstance().getData(false, this, API_HOST, "", observables, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String data) {
                MsgBean msgBean = JSONObject.parseObject(data, MsgBean.class);
                // Only flg 1 is acted on: it shows the server message, posts KCpingjia("1") for
                // subscribers and closes. Any other flag leaves the screen open without feedback.
                if (msgBean.getFlg() == 1) {
                    ToastUtils.showShort(CouroseEvalautionTwo.this, msgBean.getMsg());
                    EventBus.getDefault().post(new KCpingjia("1"));
                    finish();
                }
            }
            @Override
            public void onFailed(Throwable e) {

            }
        });
    }


    /**
     * ButterKnife also attaches this method through the generated binder's debounced listener on
     * the same view.
     */
    @OnClick({R.id.about_linearlayout})
    public void onViewClicked() {
        if(ispingjia){
            showKeyboard(textViewContent);
      }
    }
    //强制显示键盘
    public void  showKeyboard(EditText editText) {
        if (editText!=null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests the soft keyboard with no extra show or hide behaviour.
            inputManager.showSoftInput(editText, 0);

            }
    }

    @Override
    public void onBackPressed() {
        // Covers back presses that reach this callback while an unsent evaluation is pending.
        if(ispingjia){
              showidalog();
            }else{
              super.onBackPressed();
            }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //评价未提交时按返回键弹出是否放弃对话框
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // The back key-down is consumed here while an evaluation is pending, so the dialog shows
        // and super never sees that event. Other keys, and back when nothing is pending, pass
        // through unchanged.
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if(ispingjia){
                  showidalog();
                 return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void showidalog() {
                // The view is inflated with a null parent and attached by the dialog instead, so
                // its own root layout params are not applied.
                final View inflate = LayoutInflater.from(this).inflate(R.layout.backdialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(inflate).create();
        //取消
        inflate.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                           //直接关闭dialog
                    dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Confirming closes the activity and discards whatever was typed, without sending
               // it.
               CouroseEvalautionTwo.this.finish();
            }
        });
        dialog.show();
        // The size is set after show(). For example, a 1080-pixel-wide screen gives 1080 / 4 * 3 =
        // 810 pixels; the integer division happens first, so widths not divisible by 4 round down.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
