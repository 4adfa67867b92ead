/*
 * Lets the coach change the login phone number in two steps: request an SMS code for the entered
 * number, then submit the number and the code. Both inputs are checked for emptiness and with
 * StringUtils.checkPhone before any request is sent. A successful code send starts a 60-second
 * countdown that disables and relabels the send button, and a successful submit closes the screen.
 * The certNo sent on submit comes from the saved login JSON in SpUtils. onDestroy cancels the
 * timer so that it stops updating views.
 */
package com.rallevo.coach.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.StringUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 更换登录手机号
 */

public class ChangePHone extends BaseActivity {

    /**
     * Send-code button; MyCountDownTimer sets whether it is clickable and what its label says.
     */
    @BindView(R.id.getmsging)
    TextView getmsging;
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    /**
     * Its text is used as the phone number by both getMsg and the confirm branch.
     */
    @BindView(R.id.ps_wd)
    EditText psWd;
    /**
     * Holds the SMS code that the confirm branch submits.
     */
    @BindView(R.id.ps_msg)
    EditText psMsg;
    @BindView(R.id.querening)
    Button querening;
    /**
     * Created once in onCreate and set to null in onDestroy; sendCode checks it for null before
     * starting it.
     */
    private  MyCountDownTimer myCountDownTimer;
    private MsgBean msgBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.changephone);
        ButterKnife.bind(this);
        tv_title.setText("更换登录手机号");

        // Runs for 60000 ms with a tick every 1000 ms. Each tick shows the remaining seconds,
        // truncated, so 42500 ms left shows "42秒后再发送".
        myCountDownTimer = new MyCountDownTimer(60000, 1000);

    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the button stays unclickable until onFinish turns clicking
            // back on.
            getmsging.setClickable(false);  // 设置不可点击
            getmsging.setText(millisUntilFinished / 1000 + "秒后再发送");
        }

        @Override
        public void onFinish() {
            getmsging.setText("再次发送验证码");
            getmsging.setClickable(true);
        }
    }

    /**
     * One handler serves three views and branches on the clicked view's id.
     */
    @OnClick({R.id.ll_back,R.id.getmsging,R.id.querening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:

                finish();
                break;
            case R.id.getmsging://点击获取短信验证码

                getMsg();
                break;
            case R.id.querening:
                String phone = psWd.getText().toString();
                String msg = psMsg.getText().toString();
                // The empty check runs before the format check, so an empty phone with a filled-in
                // code gets the empty-field toast, not the format one.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(ChangePHone.this, "手机号跟验证码不能为空");
                } else {
                    if (StringUtils.checkPhone(phone)) {
                        chaphone(phone, msg);
                    } else {
                        ToastUtils.showToast(this, "请输入正确的手机号");
                    }
                }
                break;
        }
    }

    /**
     * Validates only the phone number; the code field is not needed to request a code.
     */
    private void getMsg() {
        String phone = psWd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "手机号不能为空");
        } else {
            if (StringUtils.checkPhone(phone)) {
                sendCode(phone);
            } else {
                ToastUtils.showToast(this, "请输入正确的手机号");
            }
        }
    }

    /**
     * A network failure shows "网络请求失败" on the UI thread. A reply always shows the server's
     * message.
     */
    private void sendCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        try {
            OkhttpUtils.post("http://203.0.113.75:9001/app/lexiang/login/appMsgCode", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(ChangePHone.this, "网络请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body =  response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msgBean = JSONObject.parseObject(body, MsgBean.class);

                            ToastUtils.showShort(ChangePHone.this, msgBean.getMsg());
                            // The countdown starts only when flg is 1, so after a rejected request
                            // the button stays clickable for another try. The null check skips
                            // starting it when onDestroy has already run.
                            if (msgBean.getFlg() == 1 && myCountDownTimer != null) {
                                myCountDownTimer.start();// 开始计时
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void chaphone(String phone, String msgCode) {
        // Needs a saved login record under the key "psLoginBean" whose data carries certNo; that
        // certNo is sent along with the new phone number and the code.
        psLoginBean psLoginBean = JSONObject.parseObject(SpUtils.getString(this, "psLoginBean", "psLoginBean"), com.rallevo.coach.bean.psLoginBean.class);

        Map<String, String> map = new HashMap<>();
        map.put("certNo", psLoginBean.getData().getCertNo());
        map.put("phone", phone);
        map.put("msgCode", msgCode);
        try {
            OkhttpUtils.post("http://203.0.113.75:9001/app/lexiang/coachSetting/appCoachCheckOldPhone", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(ChangePHone.this, "网络请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgBean bean = JSONObject.parseObject(body, MsgBean.class);
                            // The screen closes only when flg is 1, and the server's message is
                            // shown in either case.
                            if (bean.getFlg() == 1) {
                                finish();
                            }
                            ToastUtils.showShort(ChangePHone.this, bean.getMsg());
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling stops any remaining ticks so onTick and onFinish no longer touch getmsging.
     * Setting the field to null makes a send-code reply that arrives later skip starting the
     * timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myCountDownTimer != null){
            myCountDownTimer.cancel();
            myCountDownTimer=null;
        }
    }
}
