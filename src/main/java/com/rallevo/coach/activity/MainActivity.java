/*
 * Hosts five tab fragments switched by a radio group, and on start requests runtime permissions
 * and asks the server whether an app update is available. FragNavController holds the fragments in
 * the list order built in initFragement. The radio listener maps each button to that index, sets
 * the status bar colour and posts EventBus messages. The version check posts the app title, parses
 * the reply on the UI thread and may offer a dialog whose confirm button starts UpdateService with
 * the download URL.
 */
package com.rallevo.coach.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calender.SyllabusFragment;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.UpdateBean;
import com.rallevo.coach.community.CommunityFragment;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.rallevo.coach.contents.Contents;
import com.rallevo.coach.fragment.MyCades;
import com.rallevo.coach.fragment.MyContent;
import com.rallevo.coach.fragment.MyTransaction;
import com.rallevo.coach.service.UpdateService;
import com.rallevo.coach.util.DeviceUtils;
import com.rallevo.coach.util.FragNavController;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.rallevo.coach.view.MyRadioButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * Created in initFragement and used by the radio listener to switch tabs by index.
     */
    private FragNavController fragNavController;
    private SyllabusFragment myCoursefg;
    private MyContent myContentfg;
    private CommunityFragment communityFragment;
    private MyCades myCadesfg;
    private MyTransaction myNewsfg;
    private ArrayList<Fragment> fragmentList;

    /**
     * Cached by setBar on API 21 and later only.
     */
    private View decorView;
    /**
     * Status bar colour for tabs 0 to 3; tab 4 uses fourColor.
     */
    private   int  nomalColor = Color.parseColor("#ffffff");;
    private  int fourColor = Color.parseColor("#52A8FA");


    @BindView(R.id.rg_radio_group)
    RadioGroup rgRadioGroup;

    @BindView(R.id.mycourse)
    MyRadioButton mycourse;
    @BindView(R.id.rb_shequ)
    MyRadioButton rb_shequ;
    @BindView(R.id.my_news)
    MyRadioButton myNews;
    @BindView(R.id.my_cades)
    MyRadioButton myCades;
    @BindView(R.id.my_content)
    MyRadioButton myContent;

    /**
     * On API 21 and later, the layout extends under the status bar with stable insets and the bar
     * is painted with the given colour. Older versions are left unchanged.
     */
    private void setBar(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(color);

        }
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏黑色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, because it sets the listener on the bound radio
        // group.
        init(savedInstanceState);
        requestPermission();
        checkAppVersion();
    }

    //Android 6.0 以上版本需要申请权限
    private void requestPermission() {
        // Five permissions are checked here, but the request below asks for six, including
        // READ_EXTERNAL_STORAGE. If any checked permission is missing, all six are requested
        // together.
        int checkPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int checkPermission1 = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkPermission3 = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_PHONE_STATE);
        int checkPermission4 = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        int checkPermission5 = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO);
        if (checkPermission == PackageManager.PERMISSION_GRANTED &&  checkPermission1 == PackageManager.PERMISSION_GRANTED &&
                checkPermission4 == PackageManager.PERMISSION_GRANTED && checkPermission5 == PackageManager.PERMISSION_GRANTED
                && checkPermission3 == PackageManager.PERMISSION_GRANTED) {
            // 已有权限

        } else {
            // 请求权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            }, Contents.PERMISSION_RESULT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Indices 0 to 5 follow the order of the six permissions in the request array. Any denial
        // shows a single toast asking the user to allow the permissions.
        if (requestCode == Contents.PERMISSION_RESULT) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED
                    && grantResults[4] == PackageManager.PERMISSION_GRANTED
                    && grantResults[5] == PackageManager.PERMISSION_GRANTED) {
                // 权限已全部授予
            } else {
                ToastUtils.showShort(this, "请允许乐享学驾使用相关权限");
            }
        }
    }


    //检查版本更新
    private void checkAppVersion() {
        // The only parameter is the app title. The reply's flg, version and downloadUrl decide
        // whether an update is offered.
        Map<String, String> params = new HashMap<>();
        params.put("title", "乐享教练APP版本(Android)");
        try {
            // A network failure is ignored, with no toast and no dialog.
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/homePage/versionUpdate", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in the callback. Parsing, toasts and the dialog are moved
                    // to the main thread through runOnUiThread.
                    String string = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("observable", "observable  " + string);
                            Log.e("observable", "observable  " + string);
                            UpdateBean updateBean = JSONObject.parseObject(string, UpdateBean.class);
                            String versionName = DeviceUtils.getVersionName(MainActivity.this);
                            // The prompt appears only when flg is 1, the version names differ and
                            // compareVersion(local, server) returns true. For example, local
                            // "1.0.2" against server "1.0.2" stops at the equals check without
                            // calling compareVersion. A flg other than 1 shows the network-failure
                            // toast.
                            if (updateBean.getFlg() == 1) {
                                if (!TextUtils.equals(versionName, updateBean.getData().getVersion())) {
                                    boolean compare = Utils.compareVersion(versionName, updateBean.getData().getVersion());
                                    if (compare) {
                                        // The server sends a relative path, which is appended to
                                        // the fixed server root to form the download URL.
                                        final String downLoadUrl = "http://203.0.113.10:9001/" + updateBean.getData().getDownloadUrl();
                                        alertDialog("发现新版本", "是否立即更新?", downLoadUrl);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(MainActivity.this, "网络请求失败");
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
     * Builds a dialog from update_dialog with the given title and text. Confirm dismisses it,
     * shows a toast and starts UpdateService with the URL under "apk_url"; cancel only dismisses
     * it.
     */
    public void alertDialog(String title, String info, String downLoadUrl) {
        final Dialog dialog = new Dialog(this, R.style.UpdateDialog);
        View inflate = View.inflate(this, R.layout.update_dialog, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(info);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_confirm);
        Button btn_cancle = (Button) inflate.findViewById(R.id.btn_cancle);
        dialog.setContentView(inflate);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                //下载文件
                ToastUtils.showShort(MainActivity.this, "正在下载中");
                Intent downloadIntent = new Intent(MainActivity.this, UpdateService.class);
                downloadIntent.putExtra("apk_url", downLoadUrl);
                startService(downloadIntent);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    private void init(Bundle savedInstanceState) {
        initFragement(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs every key event, then keeps the default handling, including Back.
        Log.e("onKeyDown", "KeyEvent" + event.toString());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The list order sets the indexes used by switchTab: 0 SyllabusFragment, 1 MyTransaction, 2
     * CommunityFragment, 3 MyCades, 4 MyContent.
     */
    private void initFragement(Bundle savedInstanceState) {
        rgRadioGroup.setOnCheckedChangeListener(listener);
        myCoursefg = new SyllabusFragment();
        myContentfg = new MyContent();
        myCadesfg = new MyCades();
        myNewsfg = new MyTransaction();
        communityFragment = new CommunityFragment();

        fragmentList = new ArrayList();
        fragmentList.add(myCoursefg);
        fragmentList.add(myNewsfg);
        fragmentList.add(communityFragment);
        fragmentList.add(myCadesfg);
        fragmentList.add(myContentfg);

        // The controller gets savedInstanceState, the fl_content container and the list, and
        // starts on index 0.
        fragNavController = new FragNavController(savedInstanceState, getSupportFragmentManager(), R.id.fl_content, fragmentList, 0);


    }

    /**
     * Each case pairs a radio button with its fragment index from initFragement, then posts
     * EventBus messages. Tab 0 posts MSG_TIP and, unlike the others, no HIDE_DIALOG. Tab 1 posts
     * both MSG_TIP_TWO and HIDE_DIALOG.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.mycourse:
                    //课表
                    setBar(nomalColor);
                    QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                    fragNavController.switchTab(0);
                    EventBus.getDefault().post(new EventMsg(MsgType.MSG_TIP));
                    break;
                case R.id.my_news:
                    setBar(nomalColor);
                    QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                    fragNavController.switchTab(1);
                    //选中fragment刷新
                    EventBus.getDefault().post(new EventMsg(MsgType.MSG_TIP_TWO));
                    EventBus.getDefault().post(new EventMsg(MsgType.HIDE_DIALOG));
                    break;
                case R.id.rb_shequ:
                    setBar(nomalColor);
                    QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                    fragNavController.switchTab(2);
                    EventBus.getDefault().post(new EventMsg(MsgType.HIDE_DIALOG));
                    break;
                case R.id.my_cades:
                    setBar(nomalColor);
                    QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                    fragNavController.switchTab(3);
                    EventBus.getDefault().post(new EventMsg(MsgType.HIDE_DIALOG));
                    break;
                case R.id.my_content:
                    // Tab 4 uses fourColor and skips the light-mode call that the other tabs make
                    // after setBar.
                    setBar(fourColor);
                    fragNavController.switchTab(4);
                    EventBus.getDefault().post(new EventMsg(MsgType.HIDE_DIALOG));
                    break;
            }

        }
    };


}
