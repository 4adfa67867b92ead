/*
 * Shows a pager with one account-and-password page and runs the login as a chain of network calls,
 * each started from the previous call's success callback. A tap on the login button reads the name
 * and password from the page fragment, checks that neither is empty and sends the login request. A
 * reply with flg 1 starts the course fetch, whose success starts the login report, whose success
 * fetches the user id, whose success stores that id and opens MainActivity. The parsed login reply
 * and the user name are kept in fields so the later calls can read the cert number and the name.
 * The forgot-password tap passes the typed name on to FoagetActivity.
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.basic.MyApplication;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.community.main.model.FirstEnterBean;
import com.rallevo.coach.fragment.PhoneLoginFg;
import com.rallevo.coach.fragment.PsLoginFg;
import com.rallevo.coach.http.HttpUtils;
import com.rallevo.coach.http.api.GetUserIdApi;
import com.rallevo.coach.http.api.HttpService;
import com.rallevo.coach.http.api.LoginApi;
import com.rallevo.coach.http.api.MyCourse;
import com.rallevo.coach.http.api.SucessLogin;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.view.CustomViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.select)
    XTabLayout tab_contest;
    @BindView(R.id.login_vp)
    CustomViewPager loginVp;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.fg_ps)
    TextView fgPs;
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList;
    /**
     * Set by the adapter in getItem or instantiateItem. onViewClicked and forgotPwd read this
     * fragment's view, so both need page 0 to have been created.
     */
    private PsLoginFg psLoginFg;
    private PhoneLoginFg phoneLoginFg;
    /**
     * Assigned in psLoingInnet's success callback, then read by getmycoure and initLogin for the
     * cert number.
     */
    private psLoginBean psLoginBean;
    /**
     * Set to the submitted name only when flg is 1, then sent by getUserId_2 in the user-id
     * request.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏黑色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_four_main);
        ButterKnife.bind(this);
        initFragement();
    }

    //初始化相关
    private void initFragement() {
        // Only one title is added, so the adapter count is 1 and only page 0, the password page,
        // is ever built.
        tabList.add("账号密码登录");
        for (String s : tabList) {
            tab_contest.addTab(tab_contest.newTab().setText(s));
        }
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tabList);
        loginVp.setAdapter(myPagerAdapter);
        // This listener moves the tab indicator when the page is swiped, and the tab listener
        // below moves the page when a tab is tapped, so the two stay in step.
        loginVp.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(tab_contest));
        //设置页面切换监听
        tab_contest.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                loginVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        loginVp.setCurrentItem(0);
        loginVp.setOffscreenPageLimit(3);
    }


    /**
     * Gives one page per tab title. getItem also stores each fragment it builds in the activity's
     * fields, so the click handlers can reach it.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public List<String> list;

        public MyPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();

        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets the pager through SecurityInfoFragment and its own index as the
            // "position" argument. Any other position returns the current psLoginFg field instead
            // of a new fragment.
            switch (position) {
                case 0:
                    psLoginFg = new PsLoginFg();
                    psLoginFg.SecurityInfoFragment(loginVp);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    psLoginFg.setArguments(bundle);
                    return psLoginFg;
                case 1:
                    phoneLoginFg = new PhoneLoginFg();
                    phoneLoginFg.SecurityInfoFragment(loginVp);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", position);
                    phoneLoginFg.setArguments(bundle1);
                    return phoneLoginFg;
            }
            return psLoginFg;
        }

        // A pager restored with its activity gives back its saved page without getItem.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Only page 0 is captured again here; phoneLoginFg is not updated.
            if (position == 0) {
                psLoginFg = (PsLoginFg) item;
            }
            return item;
        }
    }

    @OnClick(R.id.login)
    public void onViewClicked() {


        int currentItem = loginVp.getCurrentItem();

        // The fields are read straight from psLoginFg's view, whichever page is current, so that
        // fragment's view must exist.
        String name = ((EditText) psLoginFg.getView().findViewById(R.id.ps_name)).getText().toString();
        String psd = ((EditText) psLoginFg.getView().findViewById(R.id.ps_wd)).getText().toString();

        // Both-empty is checked first so one combined message is shown. Trimming comes after these
        // checks, so input of spaces alone passes them and is sent as an empty string.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(psd)) {
            ToastUtils.showShort(this, "账号和密码不能为空");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "账号不能为空");
        } else if (TextUtils.isEmpty(psd)) {
            ToastUtils.showShort(this, "密码不能为空");
        } else {
            //进行登录操作
            psLoingInnet(name.trim(), psd.trim());
        }
    }

    //用户登录
    private void psLoingInnet(String userfm,String psdfm) {
        // The application-wide login flag is set as soon as the request starts, before any reply.
        MyApplication.isLogin = true;
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.10:9001/app/lexiang/");
        HttpService httpService = retrofit.create(HttpService.class);
        LoginApi loginApi = new LoginApi(userfm, psdfm);
        Observable observable = loginApi.getObservable(retrofit);
        // With flg 0 the server's message is shown and the chain stops. Any flg other than 0 or 1
        // does nothing further, and a request failure shows the login-failed toast.
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.10:9001/app/lexiang/", "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("observable", "observable  " + result);
                psLoginBean = JSONObject.parseObject(result, psLoginBean.class);
                // The name and password are stored for every parsed reply, before flg is checked.
                SpUtils.setString(LoginActivity.this, "usernmae", "username", userfm);
                SpUtils.setString(LoginActivity.this, "psd", "psd", psdfm);
                int flg = psLoginBean.getFlg();
                if (flg == 0) {
                    ToastUtils.showShort(LoginActivity.this, psLoginBean.getMsg());
                } else if (flg == 1) {
                    //保存用户信息
                    userName = userfm;
                    // getmycoure reads the cert number from the psLoginBean field, not from the
                    // preference written below, so this call does not depend on that write.
                    getmycoure();
                    SharedPreferencesUtil.getInstance().putString("certNo", psLoginBean.getData().getCertNo());
                    SharedPreferencesUtil.getInstance().putInt("coachAuthSwitch", psLoginBean.getData().getCoachAuthSwitch());
                    SpUtils.setString(LoginActivity.this, "psLoginBean", "psLoginBean", result);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showShort(LoginActivity.this, "登录失败");
            }
        });

    }

    //获取userId_2
    private void getUserId_2() {
        // Last step of the chain, called from initLogin's success. It asks for the user id of
        // userName with the fixed second argument "2".
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.10:9001/app/lexiang/");
        HttpService httpService = retrofit.create(HttpService.class);
        GetUserIdApi getUserInfoApi = new GetUserIdApi(userName, "2");
        Observable observable = getUserInfoApi.getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.10:9001/app/lexiang/", "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                FirstEnterBean firstEnterBean = JSONObject.parseObject(result, FirstEnterBean.class);
                // Only flg 1 counts as success: the user id is saved, this screen is finished and
                // MainActivity is started. Any other flg, or a failed request, shows the
                // login-failed toast and leaves the user on this screen.
                if (firstEnterBean.getFlg() == 1) {
                    ToastUtils.showShort(LoginActivity.this, "登录成功");
                    //保存数据
                    SharedPreferencesUtil.getInstance().putString("userId", firstEnterBean.getData().getUserId());
                    finish();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    ToastUtils.showShort(LoginActivity.this, "登录失败");
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showShort(LoginActivity.this, "登录失败");
            }
        });

    }

    //我的课程

    private void getmycoure() {
        // Second step, run after a flg 1 login. It fetches the course data for the cert number and
        // stores the raw JSON under "saveCourseDate".
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.10:9001/app/lexiang/course/");
        String certNo = psLoginBean.getData().getCertNo();
        MyCourse myApi = new MyCourse(certNo);
        Observable observable = myApi.getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.10:9001/app/lexiang/course/", "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                SpUtils.setString(LoginActivity.this, "saveCourseDate", "saveCourseDate", result);
                // initLogin continues the chain while the push registration below runs alongside
                // it. If the course request fails, onFailed is empty and the chain ends with no
                // message.
                initLogin();
                //登陆成功后 信鸽绑定身份证
                String pushAccount = psLoginBean.getData().getCertNo();
                // Registers the device for push under the cert number. Both callbacks are empty,
                // so the result has no effect on the login.
                XGPushManager.registerPush(LoginActivity.this, pushAccount, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        //登陆绑定证件号成功
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        //登陆绑定证件号失败
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    //成功登陆
    private void initLogin() {

        // Third step. It reports the login for the cert number with platform "Android", and only
        // on success moves on to getUserId_2. A failure ends the chain with no message.
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit("http://203.0.113.10:9001/app/lexiang/");
        String certNo = psLoginBean.getData().getCertNo();
        SucessLogin myApi = new SucessLogin(certNo, "Android");
        Observable observable = myApi.getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, "http://203.0.113.10:9001/app/lexiang/", "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                getUserId_2();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });

    }


    //忘记密码
    @OnClick(R.id.fg_ps)
    public void forgotPwd() {

        // Passes the name as typed, untrimmed and possibly empty, as the "Coachingcertificate"
        // extra. Like onViewClicked, this needs psLoginFg's view to exist.
        String name = ((EditText) psLoginFg.getView().findViewById(R.id.ps_name)).getText().toString();

        Intent intent = new Intent(this, FoagetActivity.class);
        intent.putExtra("Coachingcertificate", name);
        startActivity(intent);


    }

}
