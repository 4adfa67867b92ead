/*
 * Downloads the package named by the "apk_url" extra on a worker thread, then on the main thread
 * opens it with the system installer or shows a failure toast. Each request stops only its own
 * start id, so a second download still running keeps the service alive.
 */
package com.rallevo.coach.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.rallevo.coach.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：下载 "apk_url" 指向的安装包到应用目录，下载完成后交给系统安装器。
 */
public class UpdateService extends Service {

    /**
     * Bound to the main looper so the toast, the installer launch and stopSelf run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent, which carries no extra, is treated like a missing URL.
        final String apkUrl = intent == null ? null : intent.getStringExtra("apk_url");
        if (TextUtils.isEmpty(apkUrl)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(apkUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk != null) {
                            install(apk);
                        } else {
                            ToastUtils.showShort(UpdateService.this, "下载失败");
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // Not sticky: a download killed along with the process is dropped, not restarted with a
        // null intent.
        return START_NOT_STICKY;
    }

    private File download(String apkUrl) {
        // getExternalFilesDir returns null when external storage is unavailable; internal storage
        // is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // Named after the URL's last path segment, e.g. ".../app-2.apk" gives "app-2.apk"; a URL
        // without one gives "update.apk". An existing file of that name is overwritten.
        String name = Uri.parse(apkUrl).getLastPathSegment();
        File apk = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        Request request = new Request.Builder().url(apkUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx reply or a missing body counts as failure.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return apk;
        } catch (IOException e) {
            // Drops a half-written file; if nothing was written yet this does nothing.
            apk.delete();
            return null;
        }
    }

    // 通过Intent安装APK文件
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required when starting an activity from a service, which has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
