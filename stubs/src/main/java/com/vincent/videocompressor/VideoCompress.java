package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for VideoCompress (not the real library; no transcoding): copies the video to the
 * destination path on a background thread and reports onStart, onProgress, then onSuccess (or
 * onFail on an I/O error) through the listener on the main thread.
 */
public class VideoCompress {

    /**
     * Unlike VideoCompress, which transcodes to a lower resolution and bitrate and returns its
     * running task, this copies the file byte for byte without re-encoding and returns nothing.
     */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    copy(new File(srcPath), new File(destPath), main, listener);
                    ok = true;
                } catch (IOException e) {
                    new File(destPath).delete();
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "VideoCompress").start();
    }

    private static void copy(File src, File dest, Handler main, final CompressListener listener) throws IOException {
        File dir = dest.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = src.length();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
            }
        }
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
