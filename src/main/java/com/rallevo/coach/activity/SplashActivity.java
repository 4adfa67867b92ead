/*
 * Shows a full-screen splash image and decides where the app goes next. It first starts a
 * background request for web page URLs, then reads the saved account name and password, blanking
 * them when no Cookie is stored. With both present it posts a login. A reply with flg 1 fetches
 * the course list, saves both JSON replies, opens MainActivity, reports the app version and
 * registers for push. Otherwise it opens LoginActivity after three seconds, or just finishes when
 * a notification tap brought it up over a running task. The later steps all read psLoginBean, so
 * they must run after the login reply.
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.basic.MyApplication;
import com.rallevo.coach.bean.CommonUrlBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.community.main.model.FirstEnterBean;
import com.rallevo.coach.contents.Contents;
import com.rallevo.coach.http.HttpUtils;
import com.rallevo.coach.http.api.GetUserIdApi;
import com.rallevo.coach.http.api.HttpService;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.ScreenUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Splash screen that routes to LoginActivity or MainActivity; the routing is decided once, at the
 * end of onCreate.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Shows the splash bitmap after it is scaled to the screen size.
     */
    @BindView(R.id.bk)
    ImageView bk;
    /**
     * Saved account name; it is sent to the login request as certNo.
     */
    private String username;
    private String psd;
    /**
     * Parsed login reply. It is set on the OkHttp callback thread before the UI runnable reads it,
     * and getmycoure and initLogin take the cert number from it.
     */
    private com.rallevo.coach.bean.psLoginBean psLoginBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        // The URL request is not awaited; its reply may land while the splash is showing or after
        // it has gone.
        getCommonUrl();
        //是否由推送通知点击打开
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // With no Cookie stored, both saved credentials are blanked, so the check below takes the
        // no-login path even if an account was saved earlier.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("Cookie", ""))) {
            SpUtils.setString(SplashActivity.this, "usernmae", "username", "");
            SpUtils.setString(SplashActivity.this, "psd", "psd", "");
        }
        //获取sp中的用户名
        username = SpUtils.getString(SplashActivity.this, "usernmae", "username");
        psd = SpUtils.getString(SplashActivity.this, "psd", "psd");
        // The raw splash drawable is decoded and handed to ScreenUtils.upImage with the screen
        // width and height.
        InputStream is = this.getResources().openRawResource(R.drawable.splash);
        BitmapDrawable drawable = new BitmapDrawable(is);
        Bitmap bitmap = ScreenUtils.upImage(this,drawable.getBitmap(), ScreenUtils.getScreenWidth(SplashActivity.this),
                ScreenUtils.getScreenHeight(SplashActivity.this));
        bk.setImageBitmap(bitmap);
        //有保存的账号密码时自动登录，否则看是否由推送点击打开
        if (TextUtils.equals(username, "") || TextUtils.equals(psd, "") || username == null || psd == null) {
            if (click != null) {
                // isTaskRoot is true when the splash is the only activity in its task, so it goes
                // on to login as usual; otherwise it finishes and the task already open stays in
                // front.
                if (isTaskRoot()) {
                    initdate();
                } else {
                    finish();
                }
            } else {
                initdate();
            }
        } else {
            isLogin();
        }

    }

    /**
     * Posts the saved certNo and password, then routes on the reply's flg value.
     */
    private void isLogin() {
        // Set before the request is sent, whatever the login result turns out to be.
        MyApplication.isLogin = true;
        Map<String, String> m = new HashMap<>();
        m.put("certNo", username);
        m.put("password", psd);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/login/appCoachLogin", m, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("LoginResult", e.toString());
                    // OkHttp callbacks run off the main thread, so the toast and activity change
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(SplashActivity.this, "登录失败,请重新登录");
                            finish();
                            startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the callback thread, because string() blocks; only
                    // the parsed result is used on the UI thread.
                    final String json = response.body().string();
                    Log.i("LoginResult", json);
                    psLoginBean = JSONObject.parseObject(json, com.rallevo.coach.bean.psLoginBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // flg 0 goes back to login and flg 1 continues. Any other value
                            // matches neither branch, so the splash stays on screen.
                            int flg = psLoginBean.getFlg();
                            if (flg == 0) {
                                //登录失败
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            } else if (flg == 1) {
                                SharedPreferencesUtil.getInstance().putInt("coachAuthSwitch", psLoginBean.getData().getCoachAuthSwitch());
                                getmycoure();
                                //保存信息到SP中
                                SpUtils.setString(SplashActivity.this, "psLoginBean", "psLoginBean", json);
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
     * Posts with no parameters. When flg is 1 it overwrites three static URL fields in Contents;
     * on failure or another flg those fields keep their old values.
     */
    private void getCommonUrl() {
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/student/homePage/findH5URL", null, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String info = response.body().string();
                    CommonUrlBean commonUrlBean = new Gson().fromJson(info, CommonUrlBean.class);
                    // Gson gives null for an empty body, so the null check comes before reading
                    // flg.
                    if (commonUrlBean != null &&commonUrlBean.getFlg() == 1){
                        Contents.STUDIO_COACH_URL = commonUrlBean.getData().getStudioCoachURL();
                        Contents.BRAND_SCHOOL_URL = commonUrlBean.getData().getBrandSchoolURL();
                        Contents.COMMUNITY_URL = commonUrlBean.getData().getCommunityURL();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer runs the task on its own background thread after 3000 ms, and startActivity and finish
     * are called from that thread.
     */
    private void initdate() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, 3000);
    }

    /**
     * Asks for the coach's course dates with the logged-in certNo. On failure it only logs, so the
     * app stays on the splash screen.
     */
    private void getmycoure() {
        String certNo = psLoginBean.getData().getCertNo();
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/course/findMyCouseDateList", map, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("getMyCourse", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    Log.i("getMyCourse", json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The course list is saved under saveCourseDate before MainActivity is
                            // started, whatever the reply contains.
                            SpUtils.setString(SplashActivity.this, "saveCourseDate", "saveCourseDate", json);
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            //上报appVersion（app版本）、operatingSystem（操作系统）和certNo（用户名）
                            initLogin();
                            //注册信鸽
                            String coach_id = psLoginBean.getData().getCertNo();
                            // Registers for push using the certNo as the account; both callbacks
                            // ignore the result.
                            XGPushManager.registerPush(SplashActivity.this, coach_id, new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                }
                            });
                            // Finishing after starting MainActivity removes the splash from the
                            // back stack.
                            finish();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports certNo, the version name and the fixed string "Android". The reply is ignored and a
     * failure is only logged.
     */
    private void initLogin() {
        String certNo = psLoginBean.getData().getCertNo();
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        map.put("appVersion", CommonUtil.getVersionName(SplashActivity.this));
        map.put("operatingSystem", "Android");
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/login/appCoachOperatingSystem", map, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("System", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the user id by account name through Retrofit. When flg is 1 it stores userId and
     * opens MainActivity; on failure it shows a server-error toast.
     */
    private void getUserId_2(){
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.10:9001/app/lexiang/");
        HttpService service = retrofit.create(HttpService.class);
        GetUserIdApi api = new GetUserIdApi(username,"2");
        Observable ob = api.getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.10:9001/app/lexiang/","", ob, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                FirstEnterBean fb =  JSONObject.parseObject(result,FirstEnterBean.class);
                if (fb.getFlg()==1){
                    SharedPreferencesUtil.getInstance().putString("userId",fb.getData().getUserId());
                    finish();
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                }
            }
            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showShort(SplashActivity.this,"服务器错误");
            }
        });
    }

}
