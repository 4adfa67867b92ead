/*
 * Lets a coach rate students after a course session and send the ratings in one request. The
 * course detail arrives serialized in the intent, and quanbu picks the mode: 0 rates the one
 * chosen student, 1 walks through the students that still have no score with the chosen one first,
 * and any other value walks the list as is. Each confirm tap turns the rating bar into a score and
 * either stores it and shows the next student, or, for the last one, posts all collected ids,
 * scores and remarks as joined strings. On a success flag it posts a PIngJia event and closes;
 * leaving earlier goes through a confirm dialog.
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.CourseDetail;
import com.rallevo.coach.bean.DateCourse;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.event.PIngJia;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.ScreenUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CouroseEvalaution extends BaseActivity {
    @BindView(R.id.foagetfinish)
    ImageView foagetfinish;
    @BindView(R.id.title)
    TextView title;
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
    LinearLayout drawerlayout;
    @BindView(R.id.rb_normal)
    RatingBar rbNormal;
    private String appointmentId;
    private DateCourse.DataBean.ListBean listBean;
    private int position;
    private CourseDetail courseDetail;
    private List<CourseDetail.DataBean.ListBean> list;
    /**
     * Index into list of the student being rated now; it only moves forward.
     */
    private int location = 0;
    private int locallposition = -1;
    private int quanbu;
    private boolean ispingjia = false;
    /**
     * Accumulators for the final request, one entry per rated student in list order; they start
     * empty, and the append branches test for that.
     */
    private String CourseRecordId="";
    private String StarCount="";
    private String Content="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.couroseevaluauton);
        ButterKnife.bind(this);
        Intent intent = getIntent();
         position = intent.getIntExtra("position", 0);
         quanbu = intent.getIntExtra("quanbu", -1);
        Bundle bundleExtra = intent.getBundleExtra("bundle");
        courseDetail = (CourseDetail) bundleExtra.getSerializable("courseDetail");

        // Read before list is changed below, so it is the student at position in the list as sent
        // in the intent.
        CourseDetail.DataBean.ListBean listBean = courseDetail.getData().getList().get(position);

        list= courseDetail.getData().getList();
        if(quanbu==1){
            for (int i=0;i<list.size();i++){
                String studentScore = list.get(i).getStudentScore();
                // Keeps only entries whose score is empty or "0"; i-- re-checks the index that the
                // next entry shifted into after a removal. For example, scores "0","8","9",""
                // leave the first and the last.
                if(!(TextUtils.equals(studentScore,"")||TextUtils.equals(studentScore,"0"))){
                    list.remove(list.get(i));
                    i--;
                }
            }

            for (int i=0;i<list.size();i++){
                // Moves the chosen student to the front; removing at i and inserting at 0 leaves
                // the later indexes where they were, so the scan skips no one.
                if(list.get(i).getStudentId()==listBean.getStudentId()){
                    //remove返回的是被移除对象
                    CourseDetail.DataBean.ListBean remove = list.remove(i);
                    list.add(0,listBean);
                }
            }
        }else if(quanbu==0){
            CourseDetail.DataBean.ListBean s = courseDetail.getData().getList().get(position);
            // The student is added at index 0, so location 0 in sendPingJia refers to it.
            list.add(0,s);
        }


        intVIew();
        initDate();
        foagetfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon finishes at once only when ispingjia is set; otherwise it asks
                // first.
                if(ispingjia){
                    finish();
                }else {
                    showidalog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showidalog();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back presses reach the dialog either way. When ispingjia is set the dialog is shown here
        // and the key is consumed; otherwise the event goes on to onBackPressed(), which shows it
        // too.
        if(event.getAction()== KeyEvent.ACTION_DOWN){
            if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
                if(ispingjia){
                    showidalog();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private void showidalog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.backdialog, null, false);

        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(inflate).create();
        // Cancel only dismisses the dialog, while confirm finishes the activity without sending
        // anything.
        inflate.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        inflate.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        alertDialog.show();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The width is set after show(). The integer division runs first, so a 1080 px screen
        // gives 1080/4 = 270, times 3 = 810 px.
        alertDialog.getWindow().setLayout(screenWidth/4*3, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void intVIew() {
        // Shows the student name for the current location; the course fields are rewritten on
        // every call even though they stay the same.
        CourseDetail.DataBean.ListBean listBean = list.get(location);
        cadesName.setText(listBean.getStudentName());
        baomingrenshu.setText("报名  " + courseDetail.getData().getAppointmentNum());
        shegnyurenshu.setText("剩余  " + courseDetail.getData().getNoAppointmentNum());
        time.setText(courseDetail.getData().getPeriodTime());
        courseDetail.getData().getSubjectId();
        subjectname.setText(courseDetail.getData().getSubjectName());
        String subjectPhoto = courseDetail.getData().getSubjectPhoto();
        // The photo path from the server is appended to the base address; a failed load shows the
        // placeholder image.
        String url = "http://203.0.113.10:9001/" + subjectPhoto;
        Glide.with(this).load(url).error(R.mipmap.placeholderimg).into(imgview);
    }

    private void initDate() {
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's rating is doubled and truncated to an int, so 3.5 stars gives 7; an
                // empty bar gives 0, which is rejected.
                int score =(int)(rbNormal.getRating()*2);
                String content = textViewContent.getText().toString();
                if(score>0){
                    sendPingJia(score,content);
                }else {
                    ToastUtils.showShort(CouroseEvalaution.this,"评价分数不能为空");
                }
            }
        });
    }

    private void sendPingJia(int score, String content) {
        // Single mode: the one student's id and score are sent right away, and an empty remark
        // leaves Content as it was.
        if(quanbu==0){
            CourseRecordId =CourseRecordId+list.get(location).getCourseRecordId();
            StarCount=""+score;
            if(!TextUtils.equals(content,"")){
                Content=""+content;
            }
            sendPingJiaend();
        }else {

            int size = list.size();

            // Every student but the last is stored and the form is reset for the next one; only
            // the last tap sends the request.
            if(location<(size-1)){
                // For the first student, CourseRecordId and StarCount are replaced rather than
                // appended.
                if(location==0){
                    CourseRecordId =""+list.get(location).getCourseRecordId();
                    StarCount=""+score;
                    if(TextUtils.equals(Content,"")){
                        Content=Content+content;
                    }else {
                        Content=Content+"!"+content;
                    }
                }else {
                    CourseRecordId =CourseRecordId+","+list.get(location).getCourseRecordId();
                    StarCount=StarCount+","+score;
                    // 评语按学员位置用"!"连接，空评语也占位，才与 courseRecordIds 一一对应
                    Content=Content+"!"+content;
                }
                CourseDetail.DataBean.ListBean listBean = list.get(location);
                rbNormal.setRating(0.0f);
                textViewContent.setText("");
                location++;
                intVIew();
            }else {
                //最后一个
                if(TextUtils.equals(CourseRecordId,"")){
                    CourseRecordId =CourseRecordId+list.get(location).getCourseRecordId();
                }else {
                    CourseRecordId =CourseRecordId+","+list.get(location).getCourseRecordId();
                }

                if(TextUtils.equals("",StarCount)){
                    StarCount=StarCount+score;
                }else {
                    StarCount=StarCount+","+score;
                }

                // 只有一位学员时直接取其评语，否则同样按位置占位
                if(location==0){
                    Content=content;
                }else {
                    Content=Content+"!"+content;
                }
                sendPingJiaend();
            }
        }

    }

    private void sendPingJiaend() {
        Map<String,String> map = new HashMap<>();
        map.put("courseRecordIds",CourseRecordId+"");
        map.put("studentScores",StarCount+"");
        map.put("studentEvaluationContents",Content);
        String BaseUrl="http://203.0.113.10:9001";
        String PingJiaXueYuan = "/app/lexiang/course/myCoachEvaluationStudents";
        try {
            OkhttpUtils.post(BaseUrl + PingJiaXueYuan, map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread; logging and parsing happen on the
                    // main thread.
                    String string = response.body().string();
                    CouroseEvalaution.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("sendPingJiaend", "sendPingJiaend  " + string);
                            MsgBean msgBean = null;
                            try {
                                msgBean = JSONObject.parseObject(string, MsgBean.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A response that cannot be parsed is dropped with no message to the
                            // user.
                            if (msgBean == null) {
                                return;
                            }
                            if(msgBean.getFlg()==1){
                                ToastUtils.showShort(CouroseEvalaution.this,msgBean.getMsg());
                                // Posts a PIngJia event carrying "1" to EventBus subscribers
                                // before closing.
                                EventBus.getDefault().post(new PIngJia("1"));
                                finish();
                            } else {
                                ToastUtils.showShort(CouroseEvalaution.this, msgBean.getMsg());
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.about_linearlayout)
    public void onViewClicked() {
        showKeyboard(textViewContent);
    }
    /**
     * Makes the field focusable, focuses it and asks the input method service to show the keyboard
     * for it; a null field is ignored.
     */
    public void showKeyboard(EditText et) {
        if (et != null) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        }
    }
}
