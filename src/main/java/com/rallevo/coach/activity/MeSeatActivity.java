/*
 * Settings screen that shows the user's avatar and lets them pick a new one from the gallery. It
 * also opens the phone-number and password change screens and logs the user out. A picked image
 * passes from onActivityResult to encodeImage, which downsamples it and encodes it as Base64, and
 * then to sendImg. sendImg uploads the image with the stored login's certNo and, on success, shows
 * the new avatar and posts it on EventBus. Logout calls the server and then, whatever the outcome,
 * clears the saved credentials and returns to the login screen.
 */
package com.rallevo.coach.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.http.HttpUtils;
import com.rallevo.coach.http.api.OutLogin;
import com.rallevo.coach.http.api.SendImg;
import com.rallevo.coach.manager.ActivityManager;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 设置：修改头像、更换登录手机号、修改密码、退出登录。
 */
public class MeSeatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Base URL used for both the avatar upload and the logout request.
     */
    private static final String API_HOST = "http://203.0.113.10:9001/app/lexiang";
    /**
     * Request code given to startActivityForResult and matched in onActivityResult to recognise
     * the gallery result.
     */
    private static final int PICK_IMAGE = 1;
    private RoundedImageView iv_head;
    /**
     * Login data parsed in onCreate from the JSON saved through SpUtils. sendImg reads its certNo.
     */
    private psLoginBean psLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.meseatactivity);
        ((TextView) findViewById(R.id.tv_center_title)).setText("设置");
        iv_head = (RoundedImageView) findViewById(R.id.iv_head);
        // The avatar URL comes from the launching intent. When it is absent or empty the layout's
        // own image stays, and when loading fails Glide shows default_icon.
        String photo = getIntent().getStringExtra("photo");
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(this).load(photo).error(R.mipmap.default_icon).into(iv_head);
        }
        psLoginBean = JSONObject.parseObject(SpUtils.getString(this, "psLoginBean", "psLoginBean"), psLoginBean.class);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_change_phone).setOnClickListener(this);
        findViewById(R.id.rl_change_psd).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_head:
                if (Utils.isNotFastClick()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_IMAGE);
                }
                break;
            case R.id.rl_change_phone:
                if (Utils.isNotFastClick()) {
                    startActivity(new Intent(this, ChangePHone.class));
                }
                break;
            case R.id.rl_change_psd:
                if (Utils.isNotFastClick()) {
                    startActivity(new Intent(this, ChangePsd.class));
                }
                break;
            case R.id.tv_logout:
                if (Utils.isNotFastClick()) {
                    outLogin();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored with no
        // message.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String imageCode = encodeImage(data.getData());
            // encodeImage returns null on any read or decode failure. That case is reported with a
            // toast and nothing is uploaded.
            if (imageCode == null) {
                ToastUtils.showShort(this, "图片读取失败");
            } else {
                sendImg(imageCode);
            }
        }
    }

    // 头像按 JPEG 压缩后以 Base64 上传，长边不超过 640 像素
    private String encodeImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds, filling outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most 640. For a
            // 3000x2000 image the steps are 3000, 1500, 750 and 375, so inSampleSize becomes 8 and
            // the bitmap is 375x250. If the bounds pass failed, outWidth is -1 and the loop never
            // runs.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 640) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // A fresh stream is opened because the bounds pass consumed the first one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // A null decode here, for example after a failed bounds pass, becomes the null result
            // the caller checks.
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Uses JPEG quality 80. NO_WRAP keeps the Base64 text on one line with no inserted
            // line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void sendImg(String imageCode) {
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit(API_HOST);
        // The upload carries the certNo from the stored login together with the Base64 image text.
        Observable observable = new SendImg(psLoginBean.getData().getCertNo(), imageCode).getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, API_HOST, "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject result = JSONObject.parseObject(response);
                // The server's msg is shown on every response, but only flg 1 counts as a
                // successful upload.
                ToastUtils.showShort(MeSeatActivity.this, result.getString("msg"));
                if (result.getIntValue("flg") == 1) {
                    // data.photo: 新头像的相对路径
                    String photo = result.getJSONObject("data").getString("photo");
                    // The returned path is relative, so the server root is put in front of it for
                    // loading. The relative form is what goes out under UPDATE_MY.
                    Glide.with(MeSeatActivity.this).load("http://203.0.113.10:9001/" + photo).into(iv_head);
                    EventBus.getDefault().post(new MsgType(Constant.UPDATE_MY, photo));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Network or parse failures only show a toast, and the previous avatar stays on
                // screen.
                ToastUtils.showShort(MeSeatActivity.this, "头像上传失败");
            }
        });
    }

    // 退出登录：通知服务器后清除保存的账号密码，回到登录页
    private void outLogin() {
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit(API_HOST);
        Observable observable = new OutLogin().getObservable(retrofit);
        HttpUtils.getInstance().getData(false, this, API_HOST, "", observable, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String response) {
                // Logout goes ahead locally whether or not the server call succeeds.
                toLogin();
            }

            @Override
            public void onFailed(Throwable e) {
                toLogin();
            }
        });
    }

    private void toLogin() {
        // Overwrites the saved username and password with empty strings.
        SpUtils.setString(this, "usernmae", "username", "");
        SpUtils.setString(this, "psd", "psd", "");
        // LoginActivity is started before clearHisActivity runs and before this screen finishes.
        startActivity(new Intent(this, LoginActivity.class));
        ActivityManager.getInstance().clearHisActivity();
        finish();
    }
}
