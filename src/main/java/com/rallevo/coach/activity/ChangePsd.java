/*
 * Lets a coach change the login password. The confirm button reads the saved login record and
 * checks the three inputs; if they pass, it posts the current and new password with the coach's
 * certificate number to the server. On a success flag the stored username and password are
 * blanked, the login screen is opened, ActivityManager's clearHisActivity runs and this screen
 * finishes; any other flag shows the server's message. The parsed login record and both password
 * strings are held in fields between onViewClicked() and changePsd().
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.manager.ActivityManager;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChangePsd extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ps_wd)
    EditText psWd;
    @BindView(R.id.new_psdone)
    EditText newPsdone;
    @BindView(R.id.new_psdtwo)
    EditText newPsdtwo;
    private psLoginBean psLoginBean;
    @BindView(R.id.queren)
    Button queren;
    private String psdd;
    private String newPsdTwoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.changepsd);
        ButterKnife.bind(this);
        tv_title.setText("修改密码");
        // The back view gets its click handling here, because the binding class gives it no
        // listener.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePsd.this.finish();
            }
        });
    }
    @OnClick(R.id.queren)
    public void onViewClicked() {
        String s = SpUtils.getString(this, "psLoginBean", "psLoginBean");
        // In a class literal the name resolves to the type psLoginBean, not to the field that
        // shares its name.
        psLoginBean = JSONObject.parseObject(s, psLoginBean.class);
        psdd = psWd.getText().toString();
        String newPsdOneText = newPsdone.getText().toString();

        newPsdTwoText = newPsdtwo.getText().toString();
        // The checks run in order and only the first failure is shown: "abc12" twice fails on
        // length, "123456" twice fails on the letter rule, and "abc123" twice reaches changePsd().
        if (TextUtils.isEmpty(psdd) || TextUtils.isEmpty(newPsdOneText) || TextUtils.isEmpty(newPsdTwoText)) {
            ToastUtils.showShort(this, "密码不能为空");
        }else if(!TextUtils.equals(newPsdOneText,newPsdTwoText)){
            ToastUtils.showShort(this, "两次输入密码不一致");
        }else if(newPsdOneText.length()<6||newPsdTwoText.length()<6){
            ToastUtils.showShort(this, "情输入六位数以上数字加字母");
        }else if (!(newPsdOneText.matches(".*[a-zA-Z].*")&&newPsdTwoText.matches(".*[a-zA-Z].*"))){
            ToastUtils.showShort(this, "密码必须包含英文字母");
        }else {
            changePsd();
        }
    }

    private void changePsd() {
        String certNo = psLoginBean.getData().getCertNo();

        Map<String, String> map = new HashMap<>();
        map.put("certNo",certNo);
        map.put("oldPassword",psdd);
        // The second entry is sent; by this point the checks have made it equal to the first.
        map.put("newPassword",newPsdTwoText);
        String url= "http://203.0.113.10:9001/app/lexiang/coachSetting/appCoachChangePassWord";
        try {
            OkhttpUtils.post(url, map,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and parsed on OkHttp's callback thread; only the UI work is
                    // moved to the main thread.
                    final MsgBean msgBean = JSONObject.parseObject(response.body().string(), MsgBean.class);

                    ChangePsd.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msgBean.getFlg() != 1) {
                                ToastUtils.showShort(ChangePsd.this, msgBean.getMsg());
                                return;
                            }
                            // Blanks the saved username and password entries before returning to
                            // the login screen.
                            SpUtils.setString(ChangePsd.this,"usernmae","username","");
                            SpUtils.setString(ChangePsd.this,"psd","psd","");
                            startActivity(new Intent(ChangePsd.this, LoginActivity.class));
                            ActivityManager.getInstance().clearHisActivity();
                            finish();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
