/*
 * Login screen that shows a single username/password tab in a pager and runs a chain of three
 * requests when the login button is pressed. onViewClicked reads the two inputs from the
 * password-login fragment's view, checks them and calls psLoingInnet. When the reply's flag is 1,
 * psLoingInnet stores the parsed reply in psLoginBean, which getmycoure and initLogin then read
 * for the certNo. getmycoure saves the course reply, opens MainActivity and starts initLogin,
 * whose success finishes this activity. The pager adapter keeps psLoginFg pointing at the live
 * first page, which onViewClicked reads.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.fragment.PhoneLoginFg;
import com.rallevo.coach.fragment.PsLoginFg;
import com.rallevo.coach.http.HttpUtils;
import com.rallevo.coach.http.api.HttpService;
import com.rallevo.coach.http.api.LoginApi;
import com.rallevo.coach.http.api.MyCourse;
import com.rallevo.coach.http.api.SucessLogin;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.view.CustomViewPager;
import com.rallevo.coach.view.LazyViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Retrofit;

import rx.Observable;

public class Main4Activity extends BaseActivity {


    @BindView(R.id.select)
    XTabLayout tab_contest;
    /**
     * Tab titles; their count is also the page count MyPagerAdapter reports, so with the one title
     * added in initFragement only page 0 exists.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;
    /**
     * Assigned by MyPagerAdapter in getItem or instantiateItem; onViewClicked reads the typed
     * inputs from this fragment's view.
     */
    private PsLoginFg psLoginFg;
    private PhoneLoginFg phoneLoginFg;
    private ArrayList<Fragment> fragmentList;
    @BindView(R.id.login_vp)
    CustomViewPager loginVp;
    @BindView(R.id.login)
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);
        QMUIStatusBarHelper.setStatusBarLightMode(this); //黑色字体
        setContentView(R.layout.activity_four_main);

        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; initFragement then uses the bound fields.
        ButterKnife.bind(this);
        initFragement();
    }

    private void initFragement() {
          // Only this title is added, so the tab strip and the pager each hold one entry; a second
          // title would make the adapter build PhoneLoginFg for position 1.
          tabList.add("账号密码登录");
          for (String tabName : tabList) {
            tab_contest.addTab(tab_contest.newTab().setText(tabName));
        }

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tabList);

        loginVp.setAdapter(myPagerAdapter);

        // Pager swipes update the selected tab, and the tab listener below moves the pager, so the
        // two stay in step in either direction.
        loginVp.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(tab_contest));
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

        // Keeps up to three pages on each side of the current one alive, so a page's fragment and
        // its typed input survive swipes.
        loginVp.setOffscreenPageLimit(3);

    }


    @OnClick(R.id.login)
    public void onViewClicked() {
        loginVp.getCurrentItem();
        // The inputs are looked up in the fragment's own view, not in this activity's layout, so
        // the first page must already have created its view.
        EditText viewById = (EditText) psLoginFg.getView().findViewById(R.id.ps_name);
        String name= viewById.getText().toString();
        EditText wd = (EditText) psLoginFg.getView().findViewById(R.id.ps_wd);
        String s = wd.getText().toString();
        // Emptiness is judged on the untrimmed text, and trimming happens only on the values sent,
        // so a name of "  " passes these checks and goes out as "".
        if(TextUtils.isEmpty(name)&&TextUtils.isEmpty(s)){
            ToastUtils.showShort(this,"账号和密码不能为空");
        }else if(TextUtils.isEmpty(name)){
            ToastUtils.showShort(this,"账号不能为空");
        }else if(TextUtils.isEmpty(s)){
            ToastUtils.showShort(this,"密码不能为空");
        }else {
            psLoingInnet(name.trim(),s.trim());
        }

    }

    private psLoginBean psLoginBean;
    private void psLoingInnet(final String name, final String psd) {
        String url = "http://203.0.113.10:9001/app/lexiang/";
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit(url);
        HttpService httpService = retrofit.create(HttpService.class);
        // LoginApi builds the login request for this base URL; getData is handed that request and
        // reports back through LoadTaskCallback with the reply as a string.
        Observable observable = new LoginApi(name, psd).getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, url, "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("observable", "observable  " + result);
                psLoginBean = JSONObject.parseObject(result, com.rallevo.coach.bean.psLoginBean.class);
                // The credentials are saved for every parsed reply before the flag is checked, so
                // a rejected login also overwrites them.
                SpUtils.setString(Main4Activity.this, "usernmae", "username",name);
                SpUtils.setString(Main4Activity.this, "psd", "psd",psd);
                // Flag 0 means the credentials were rejected and 1 means the login succeeded; any
                // other value shows no toast and starts no further request.
                int flg = psLoginBean.getFlg();
                if (flg == 0) {
                    ToastUtils.showShort(Main4Activity.this, "您输入的账号密码不正确，请重新输入");
                } else if (flg == 1) {
                    ToastUtils.showShort(Main4Activity.this, psLoginBean.getMsg());
                    // Relies on psLoginBean having just been assigned above, because getmycoure
                    // reads certNo from it.
                    getmycoure();
                    SpUtils.setString(Main4Activity.this, "psLoginBean", "psLoginBean", result);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showShort(Main4Activity.this, "登录失败");
            }
        });
    }

    private void getmycoure() {
        String url = "http://203.0.113.10:9001/app/lexiang/course/";
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit(url);
        // The certNo from the login reply is the only parameter of the course request.
        String certNo = psLoginBean.getData().getCertNo();
        Observable observable = new MyCourse(certNo).getObservable(retrofit);
        HttpUtils.getInstance().getData(false, Main4Activity.this, url, "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                // The course reply is stored as raw text before MainActivity is opened.
                SpUtils.setString(Main4Activity.this, "saveCourseDate","saveCourseDate", result);
                startActivity(new Intent(Main4Activity.this,MainActivity.class));
                // initLogin's success handler calls finish, so this screen closes only after both
                // the course request and the follow-up request succeed.
                initLogin();
                String certNo = psLoginBean.getData().getCertNo();
                // Registers the device for push messages with certNo as the account; both the
                // success and the failure callback are empty.
                XGPushManager.registerPush(Main4Activity.this, certNo,new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object o, int i) {

                    }


                    @Override
                    public void onFail(Object o, int i, String s) {

                    }
                });

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });

    }

    private void initLogin() {
        String url = "http://203.0.113.10:9001/app/lexiang/";
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit(url);
        String certNo = psLoginBean.getData().getCertNo();
        // Reports the completed login with certNo and the fixed platform string "Android".
        Observable observable = new SucessLogin(certNo,"Android").getObservable(retrofit);
        HttpUtils.getInstance().getData(false, Main4Activity.this, url, "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("initLogin", "observable   " + result);
                finish();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });


    }




    class MyOnPageChangeListener implements LazyViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    /**
     * ViewPager适配器
     *
     */
    class MyPagerAdapter extends FragmentPagerAdapter {


        public List<String> list;

        public MyPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // Follows tabList, so the pager asks getItem only for positions below its size.
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each branch stores the new fragment in the activity's field, hands it the pager
            // through SecurityInfoFragment and passes the position in its arguments.
            if (position == 0) {
                 psLoginFg = new PsLoginFg();
                psLoginFg.SecurityInfoFragment(loginVp);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                 psLoginFg.setArguments(bundle);
                return psLoginFg;
            } else if (position == 1) {
                 phoneLoginFg = new PhoneLoginFg();
                phoneLoginFg.SecurityInfoFragment(loginVp);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                phoneLoginFg.setArguments(bundle);
                return phoneLoginFg;
            }
            return psLoginFg;


        }

        // A pager restored with its activity gives back its saved page without getItem.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                // Reassigns the field on every instantiation, whether getItem built the page or
                // the manager restored it, so onViewClicked reads the fragment actually shown.
                psLoginFg = (PsLoginFg) item;
            }
            return item;
        }


    }
}
