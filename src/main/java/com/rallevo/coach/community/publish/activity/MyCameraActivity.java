package com.rallevo.coach.community.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.rallevo.coach.community.publish.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍摄视频：用系统相机录像，录好后进入 MakeVideoActivity 预览、剪辑、压缩（压缩结果以 5309 发出），
 * MakeVideoActivity 返回 1003 时本页一并关闭。
 */
public class MyCameraActivity extends AppCompatActivity {
    private static final int REQUEST_RECORD = 2;
    private static final int REQUEST_MAKE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String videoPath = copyToCache(this, data.getData(), ".mp4");
            if (videoPath != null) {
                Intent intent = new Intent(this, MakeVideoActivity.class);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("isShowPicture", false);
                startActivityForResult(intent, REQUEST_MAKE);
                return;
            }
        }
        // 取消录像、录像读取失败，或预览页返回（1003 或直接返回）时都关闭
        finish();
    }

    /**
     * Copies the picked or recorded media behind uri into StorageUtil's cache directory and returns
     * the file's path (a file: uri gives its own path); null when it cannot be read.
     */
    static String copyToCache(Context context, Uri uri, String suffix) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(StorageUtil.getCacheDir(), "media_" + System.currentTimeMillis() + suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }
}
