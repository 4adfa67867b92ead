/*
 * First step of password recovery: the user enters a phone number, asks the server to send an SMS
 * code, then submits phone and code to be checked before moving on to set a new password. Two
 * TextWatchers keep the send button's background in step with whether both fields hold text. The
 * background only changes appearance, because clicks on send are validated separately. Tapping
 * getmsg validates the phone and calls sendCode, which on a flg of 1 starts a 60-second countdown
 * that keeps getmsg unclickable. Tapping send calls psLoingInnet, which opens FoagetActivityTwo on
 * success. Network replies arrive off the UI thread, so each one goes through runOnUiThread before
 * touching views or the timer.
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.StringUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//忘记密码
public class FoagetActivity extends BaseActivity {

    @BindView(R.id.ps_phone)
    EditText psPhone;
    @BindView(R.id.ps_msg)
    EditText psMsg;
    @BindView(R.id.getmsg)
    TextView getmsg;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    private String coachingcertificate;
    /**
     * One timer is reused for every resend. It is created in onCreate and cancelled and nulled in
     * onDestroy, which is why callers check it for null.
     */
    private MyCountDownTimer myCountDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.foagetactivity);
        // Must run after setContentView so the bound views exist. Every @BindView field is null
        // until this call, and the title and watcher setup below depend on it.
        ButterKnife.bind(this);
        tv_title.setText("找回密码");
        coachingcertificate = getIntent().getStringExtra("Coachingcertificate");
        // 定时器，两个参数，分别是  总时长，和 间隔时间（每隔多少毫秒执行一次）
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        psPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows bg_next_ok only when this field has text and the code field is non-empty
                // after trim. For example, phone "138" with code "  " stays bg_next_no, because
                // trim leaves an empty string. This field's own text is not trimmed, so a lone
                // space counts here.
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(psMsg.getText().toString().trim())) {
                        send.setBackground(FoagetActivity.this.getResources().getDrawable(R.drawable.bg_next_ok));
                    } else {
                        send.setBackground(FoagetActivity.this.getResources().getDrawable(R.drawable.bg_next_no));
                    }
                } else {
                    send.setBackground(FoagetActivity.this.getResources().getDrawable(R.drawable.bg_next_no));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        psMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher with the roles swapped: this field's untrimmed length
                // against the phone field's trimmed text.
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(psPhone.getText().toString().trim())) {
                        send.setBackground(FoagetActivity.this.getResources().getDrawable(R.drawable.bg_next_ok));
                    } else {
                        send.setBackground(FoagetActivity.this.getResources().getDrawable(R.drawable.bg_next_no));
                    }
                } else {
                    send.setBackground(FoagetActivity.this.getResources().getDrawable(R.drawable.bg_next_no));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick and onFinish calls that would otherwise write to getmsg
        // after the screen is gone. Nulling it makes the reply handler in sendCode skip starting
        // it.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Clicks on ps_phone and ps_msg are bound too, but their cases below do nothing.
     */
    @OnClick({R.id.ll_back, R.id.send,R.id.ps_phone,R.id.ps_msg,R.id.getmsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ps_phone:

                break;
            case R.id.ps_msg:

                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.getmsg://获取验证码
                // Takes the untrimmed text. Empty input only toasts, and otherwise
                // StringUtils.checkPhone decides whether a code request is sent.
                String s = psPhone.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(this, "不能为空");
                } else {
                    if (StringUtils.checkPhone(s)) {
                        sendCode(s);
                    } else {
                        ToastUtils.showToast(FoagetActivity.this, "请输入正确的手机号");
                    }
                }
                break;
            case R.id.send:



                String ps = psPhone.getText().toString();
                String msg = psMsg.getText().toString();

                // Checks run from both-empty to single-field so the toast names exactly what is
                // missing. For example, a filled phone with an empty code reaches the third branch
                // and shows only the code message.
                if (TextUtils.isEmpty(ps)&&TextUtils.isEmpty(msg)){
                    ToastUtils.showShort(this,"手机号和验证码不能为空");
                }else if (TextUtils.isEmpty(ps)){
                    ToastUtils.showShort(this,"手机号不能为空");
                }else if (TextUtils.isEmpty(msg)){
                    ToastUtils.showShort(this,"验证码不能为空");
                }else {
                    psLoingInnet(ps,msg);
                }


                break;
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, not just the first, so getmsg stays unclickable until onFinish
            // turns it back on.
            getmsg.setClickable(false);   //1000的时候按钮不可用
            // Integer division truncates, so 45500 ms left shows 45.
            getmsg.setText((millisUntilFinished / 1000) + "秒后再发送");
        }

        @Override
        public void onFinish() {
            getmsg.setText("再次发送验证码");
            getmsg.setClickable(true);

        }
    }

    /**
     * Posts the phone under the key phone. The server's msg is toasted whatever the outcome, but
     * the countdown starts only when flg is 1, so a refused request leaves getmsg usable at once.
     */
    private void sendCode(String s) {


        Map<String, String> params = new HashMap<>();
        params.put("phone", s);//发送验证码手机号

        try {

            // A transport failure reaches the empty onFailure, so no toast appears and no
            // countdown starts.
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/login/appMsgCode", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full on the callback thread. Only the resulting string
                    // is handed to the UI thread, where views and the timer are touched.
                    final String string = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MsgBean msgBean = JSONObject.parseObject(string, MsgBean.class);



                            ToastUtils.showShort(FoagetActivity.this,msgBean.getMsg());

                            // The null check covers a reply that arrives after onDestroy has
                            // nulled the timer.
                            if (msgBean.getFlg() == 1 && myCountDownTimer != null) {
                                myCountDownTimer.start();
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
     * Sends phone and msgCode. A flg of 1 opens FoagetActivityTwo without finishing this screen,
     * so back returns here; any other flg toasts that phone or code is wrong.
     */
    private void psLoingInnet(final String phone, final String msgCode){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);//手机号
        params.put("msgCode", msgCode);//验证码

        try {

            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/login/appCoachMsgCode", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String string = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgBean msgBean = JSONObject.parseObject(string, MsgBean.class);
                            if(msgBean.getFlg()==1){//返回正确
                                // Re-reads and trims the field rather than using the phone
                                // argument. FoagetActivityTwo later sends this value as its phone
                                // parameter.
                                String s = psPhone.getText().toString().trim();
                                Intent intent = new Intent(FoagetActivity.this, FoagetActivityTwo.class);
                                // This key must match the extra name FoagetActivityTwo reads in
                                // onCreate.
                                intent.putExtra("coachingcertificate",s);
                                startActivity(intent);


                            }else{
                                ToastUtils.showShort(FoagetActivity.this,"手机号或验证码不正确");
                            }


                        }
                    });
                }
            });

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

}
