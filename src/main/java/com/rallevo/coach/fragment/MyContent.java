/*
 * Shows the signed-in coach's profile on the "Me" tab and opens the related screens. When the view
 * is created it restores the saved login record from preferences and posts its certNo to the
 * coach-info endpoint. The reply is parsed on the UI thread, and initView then fills the name,
 * teaching years, student count, school, avatar and version labels. It also stores the phone
 * number for other screens. Taps are routed through one onViewClicked switch, and an EventBus
 * subscription redraws the avatar when another screen reports that it changed.
 */
package com.rallevo.coach.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.AboutMeActivity;
import com.rallevo.coach.activity.MeSeatActivity;
import com.rallevo.coach.activity.OrderRecordActivty;
import com.rallevo.coach.activity.PersonalProfileAc;
import com.rallevo.coach.activity.X5CoachWebView;
import com.rallevo.coach.bean.CoachIbformation;
import com.rallevo.coach.bean.UpdateBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.activity.MyCollectionActivity;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.http.URLConfig;
import com.rallevo.coach.service.UpdateService;
import com.rallevo.coach.util.DeviceUtils;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页我的
 */

public class MyContent extends BaseLazyFragment {


    @BindView(R.id.userhead)
    RoundedImageView myContentUserHead;
    @BindView(R.id.my_content_couse_recoder)
    RelativeLayout myContentCouseRecoder;
    @BindView(R.id.my_content_intrduce)
    RelativeLayout myContentIntrduce;
    @BindView(R.id.my_content_refresh_cache)
    RelativeLayout myContentRefreshCache;
    @BindView(R.id.my_content_check_update)
    RelativeLayout myContentCheckUpdate;
    @BindView(R.id.my_content_aboutme)
    RelativeLayout myContentAboutme;
    /**
     * Root inflated by makeView; kept only as a field, since onCreateView binds the view returned
     * by the superclass.
     */
    private View view;
    @BindView(R.id.my_content_name)
    TextView myContentName;
    @BindView(R.id.my_content_driver_age)
    TextView myContentDriverAge;
    @BindView(R.id.my_content_studeng_number)
    TextView myContentStudengNumber;
    @BindView(R.id.my_content_driver_school)
    TextView myContentDriverSchool;
    /**
     * Login record restored in onViewCreated; it supplies certNo, photo and coachId, so every
     * later use relies on that restore having happened first.
     */
    private com.rallevo.coach.bean.psLoginBean psLoginBean;
    /**
     * Set only inside the UI-thread runnable in initData, so initView and the phone lookup never
     * run before a reply arrives.
     */
    private CoachIbformation coachIbformation;
    /**
     * Stays null until the coach-info reply is handled, and is then passed to the profile screen.
     */
    private String phoneNumber;
    /**
     * Full avatar URL; stays null when the login record has no photo, and is then passed as a null
     * extra to the settings screen.
     */
    private String photoUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen after the superclass builds the view, so that the @BindView fields
        // are set before onViewCreated and initView use them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View makeView() {
        view = View.inflate(getActivity(), R.layout.mycontent, null);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the JSON login record saved under the key "psLoginBean"; the third argument is the
        // fallback returned when nothing is stored.
        String psLoginBean1 = SpUtils.getString(getActivity(), "psLoginBean", "psLoginBean");
        psLoginBean = JSONObject.parseObject(psLoginBean1, com.rallevo.coach.bean.psLoginBean.class);

        // The coach lookup is keyed by the certificate number from the login record, so this runs
        // only after psLoginBean has been parsed.
        initData(psLoginBean.getData().getCertNo());

    }

    private void initData(String certNo) {

        Map<String, String> listprams = new HashMap<>();
        listprams.put("certNo", certNo);
        try {
            // OkHttp runs both callbacks on a background thread, which is why the reply is handed
            // to the UI thread below before any view is touched.
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/coachSetting/getCoachInfo", listprams, new Callback() {
                // A network failure is ignored, so the labels simply keep their layout defaults.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the background thread; the stream can be consumed
                    // only once, so the string is captured in a final local for the runnable.
                    final String body = response.body().string();
                    Log.i("response", body);
                    // Skips UI work when the fragment has been detached or its activity is
                    // closing, since runOnUiThread would otherwise touch views of a screen that is
                    // gone.
                    if (getActivity() == null || getActivity().isFinishing()) {
                    } else {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Parsing and initView run together on the UI thread, so
                                // coachIbformation is never read half-assigned.
                                coachIbformation = JSONObject.parseObject(body, CoachIbformation.class);

                                initView();
                            }
                        });

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        // The avatar path comes from the login record, not from the coach-info reply, and is
        // relative to the server root.
        String photo = psLoginBean.getData().getPhoto();
        String versionName = DeviceUtils.getVersionName(getActivity());
        // tv_version is declared further down, near the handler, but it is bound by the view
        // binding along with the other fields.
        tv_version.setText("当前版本 " + versionName);
        if (!TextUtils.isEmpty(photo)) {
            photoUrl = "http://203.0.113.10:9001/" + photo;
            // Memory and disk caching are both turned off, so an avatar replaced under the same
            // path is fetched fresh each time; on a load error the default icon is shown.
            Glide.with(getActivity()).load(photoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.default_icon).into(myContentUserHead);
        }
        phoneNumber = coachIbformation.getData().getPhone();
        // The community screens (MyCollectionActivity) read the signed-in user's phone from SP "phone".
        SharedPreferencesUtil.getInstance().putString("phone", phoneNumber);


        myContentName.setText(coachIbformation.getData().getCoachName());
        // Teaching years are shown with the 年 suffix, for example 8 becomes "8年".
        myContentDriverAge.setText(coachIbformation.getData().getTeachAge() + "年");
        // Appending "" turns the count into text; TextView.setText(int) would treat a bare int as
        // a string resource id.
        myContentStudengNumber.setText(coachIbformation.getData().getStudentNum() + "");
        myContentDriverSchool.setText(coachIbformation.getData().getSchoolName());

    }


    @Override
    public void loadData() {
    }


    @OnClick({R.id.userhead, R.id.my_content_couse_recoder, R.id.my_content_intrduce, R.id.my_content_refresh_cache, R.id.my_content_check_update, R.id.my_content_aboutme, R.id.rl_collection, R.id.rl_coach, R.id.rl_setting})
    public void onViewClicked(View view) {
        // Every branch except cache clearing goes through Utils.isNotFastClick, so a double tap
        // does not start the same screen twice.
        switch (view.getId()) {
            case R.id.rl_setting:
                if (Utils.isNotFastClick()) {
                    Intent intent = new Intent(getActivity(), MeSeatActivity.class);
                    // photoUrl is null if the login record had no photo.
                    intent.putExtra("photo", photoUrl);
                    startActivity(intent);
                }
                break;
            case R.id.rl_coach:
                if (Utils.isNotFastClick()) {
                    Intent intent = new Intent(getActivity(), X5CoachWebView.class);
                    intent.putExtra("title", "金牌教练");
                    intent.putExtra("coachId", psLoginBean.getData().getCoachId());
                    intent.putExtra("Link", URLConfig.jinpai);
                    startActivity(intent);
                }
                break;
            case R.id.rl_collection:
                if (Utils.isNotFastClick()) {
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                }
                break;
            case R.id.userhead:
                if (Utils.isNotFastClick()) {
                    startActivity(new Intent(getActivity(), PersonalActivity.class).
                            putExtra("lookUserId", SharedPreferencesUtil.getInstance().getString("userId")));
                }

                break;
            case R.id.my_content_couse_recoder:
                if (Utils.isNotFastClick()) {
                    String certNo1 = psLoginBean.getData().getCertNo();
                    Intent intent = new Intent(getActivity(), OrderRecordActivty.class);
                    intent.putExtra("certNo", certNo1);
                    startActivity(intent);
                }
                break;
            case R.id.my_content_intrduce:
                if (Utils.isNotFastClick()) {
                    Intent intent = new Intent(getActivity(), PersonalProfileAc.class);
                    intent.putExtra("certNo", psLoginBean.getData().getCertNo());
                    // phoneNumber is still null if this tap comes before the coach-info reply is
                    // handled.
                    intent.putExtra("phoneNumber", phoneNumber);
                    startActivity(intent);
                }
                break;
            case R.id.my_content_refresh_cache:
                // Clears only the contents of the app cache directory, then reports success
                // without checking whether each delete worked.
                deleteCache(getContext().getCacheDir());
                ToastUtils.showShort(getContext(), "缓存清理成功");

                break;
            case R.id.my_content_check_update:
                if (Utils.isNotFastClick()) {
                    //检测版本更新
                    checkVercin();
                }

                break;
            case R.id.my_content_aboutme:
                if (Utils.isNotFastClick()) {
                    startActivity(new Intent(getActivity(), AboutMeActivity.class));
                }

                break;

        }
    }

    /**
     * Deletes depth-first. Each subdirectory is emptied by recursion before its own delete,
     * because File.delete cannot remove a non-empty directory. The starting directory itself is
     * kept. listFiles returns null for a non-directory or on an I/O error, which ends that branch.
     */
    private void deleteCache(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteCache(file);
            }
            // The boolean result is ignored, so files that cannot be deleted are skipped silently.
            file.delete();
        }
    }

    private void checkVercin() {
        Map<String, String> listprams = new HashMap<>();
        listprams.put("title", "乐享教练APP版本(Android)");
        try {

            // As in initData, failures are ignored and the reply is moved to the UI thread only
            // while the activity is still alive.
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/homePage/versionUpdate", listprams, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    if (getActivity() == null || getActivity().isFinishing()) {
                    } else {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                UpdateBean updateBean = JSONObject.parseObject(body, UpdateBean.class);
                                String versionName = DeviceUtils.getVersionName(getActivity());
                                // A flg of 1 marks a usable reply. An update is offered only when
                                // the server version string differs from the installed one and
                                // Utils.compareVersion also returns true; for example, equal
                                // strings such as "2.1.0" and "2.1.0" go straight to the
                                // up-to-date toast.
                                if (updateBean.getFlg() == 1) {
                                    //有更新
                                    if (!TextUtils.equals(versionName, updateBean.getData().getVersion())
                                            && Utils.compareVersion(versionName, updateBean.getData().getVersion())) {
                                        // The server returns a path relative to its root, so the
                                        // APK URL is built the same way as the avatar URL.
                                        String apkUrl = "http://203.0.113.10:9001/" + updateBean.getData().getDownloadUrl();
                                        alertDialog("发现新版本", "是否立即更新?", apkUrl);
                                    } else {//无更新
                                        ToastUtils.showShort(getActivity(), "您当前已是最新版本");
                                    }

                                } else {//请求结果异常
                                    ToastUtils.showShort(getActivity(), "网络请求失败");
                                }
                            }
                        });
                    }
                }
            });

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    //发现新版本，立即更新dialog
    public void alertDialog(String title, String content, final String downLoadUrl) {
        final Dialog dialog = new Dialog(getActivity(), R.style.UpdateDialog);
        View mainView = View.inflate(getActivity(), R.layout.update_dialog, null);
        TextView tv_title = (TextView) mainView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) mainView.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
        Button confirm = (Button) mainView.findViewById(R.id.btn_confirm);
        Button cancle = (Button) mainView.findViewById(R.id.btn_cancle);
        dialog.setContentView(mainView);
        // The dialog is closed first, and the download is then handed to UpdateService with the
        // URL in the "apk_url" extra, so it carries on outside this fragment.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                ToastUtils.showShort(getActivity(), "正在下载中");
                Intent intent = new Intent(getActivity(), UpdateService.class);
                intent.putExtra("apk_url", downLoadUrl);
                getActivity().startService(intent);

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Handles message code 1, whose obj is a String path, by asking the system to install that
     * APK; other codes are accepted and ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    String path = (String) message.obj;
                    // The path is the external storage root, then "download", then the message
                    // string, joined with no separator added.
                    File apkfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "download" + path);
                    // 通过Intent安装APK文件
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + apkfile.getAbsolutePath()), "application/vnd.android.package-archive");
                    startActivity(intent);
                    break;
            }
            // Returning true marks every message as handled.
            return true;
        }
    });
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public void onStart() {
        // onStart runs each time the fragment becomes visible, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy keeps avatar events arriving while the fragment is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgType msgType) {
        // 5311: 头像已更新
        if (msgType.getType() == Constant.UPDATE_MY) {
            // MAIN thread mode lets Glide target the view directly. The message carries a
            // server-relative path, and this load uses Glide's default caching, unlike initView.
            Glide.with(this).load("http://203.0.113.10:9001/" + msgType.getMsg()).into(myContentUserHead);
        }

    }
}
