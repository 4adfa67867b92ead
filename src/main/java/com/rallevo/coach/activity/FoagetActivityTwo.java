/*
 * Second step of password recovery: it receives the phone number from FoagetActivity under the
 * coachingcertificate extra and lets the user choose a new password. Clicking send_foagettwo
 * requires the two entries to match, be at least six characters long and contain a Latin letter
 * before changePsd posts phone and password. A reply with flg 1 calls ActivityManager's
 * clearHisActivity, opens LoginActivity and finishes this screen. Any other reply shows a failure
 * toast.
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.manager.ActivityManager;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//设置新的密码
public class FoagetActivityTwo extends BaseActivity {

    @BindView(R.id.ps_psd)
    EditText psPsd;
    @BindView(R.id.ps_psftwo)
    EditText psPsftwo;
    @BindView(R.id.send_foagettwo)
    Button sendFoagettwo;
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    private String coachingcertificate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.foagetactivitytwo);
        ButterKnife.bind(this);
        tv_title.setText("设置新密码");
        Intent intent = getIntent();
        // Despite the name, this holds the phone number set by FoagetActivity; changePsd sends it
        // as the phone parameter.
        coachingcertificate = intent.getStringExtra("coachingcertificate");
    }

    @OnClick({R.id.ll_back, R.id.send_foagettwo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.send_foagettwo:
                String p = psPsd.getText().toString();
                String ptwo = psPsftwo.getText().toString();
                // Checks run as equality, then length, then letter. For example, "abc12" twice
                // fails on length, "123456" twice fails the letter test, and "abc123" twice
                // passes. Because p equals ptwo past this point, the second half of each later
                // test repeats the first.
                if (!TextUtils.equals(p, ptwo)) {
                    //两次密码不同
                    ToastUtils.showShort(this, "两次输入密码不一致");
                } else {
                    if (p.length() >= 6 && ptwo.length() >= 6) {
                        if (p.matches(".*[a-zA-Z].*") && ptwo.matches(".*[a-zA-Z].*")) {
                            //密码有字母
                            changePsd();
                        } else {
                            //密码无字母
                            ToastUtils.showShort(this, "密码必须包含英文字母");
                        }
                    } else {
                        //密码长度不足
                        ToastUtils.showShort(this, "情输入六位数以上数字加字母");
                    }

                }


                break;
        }
    }


    private void changePsd() {

        // Reads psPsd again rather than taking the validated value, so the password sent is
        // whatever the field holds at this moment.
        String  string = psPsd.getText().toString();


        Map<String, String> params = new HashMap<>();
        params.put("phone", coachingcertificate);//手机号
        params.put("password", string);//密码

        try {

            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/login/appSaveCoachPassword", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String string = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Starting at null lets a JSONException from a malformed body, or a
                            // null parse result, fall through to the failure toast instead of
                            // throwing on the UI thread.
                            MsgBean msgBean = null;
                            try {
                                msgBean = JSONObject.parseObject(string, MsgBean.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (msgBean != null && msgBean.getFlg() == 1) {

                                ActivityManager.getInstance().clearHisActivity();
                                startActivity(new Intent(FoagetActivityTwo.this, LoginActivity.class));
                                finish();

                            } else {
                                ToastUtils.showShort(FoagetActivityTwo.this, "更改密码失败");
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
