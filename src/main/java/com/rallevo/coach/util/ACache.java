/*
 * Stores strings as files in one folder under the app's cache directory, one file per key named by
 * the key's hashCode, with one shared instance per folder path. Reads and writes on an instance
 * are synchronized, so a read does not interleave with a write through the same instance.
 */
package com.rallevo.coach.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache of strings: one file per key in the "ACache" folder of the app's cache
 * directory. RetrofitCache keeps replies in it under their action name.
 */
public class ACache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute folder path so every get() call returns the same instance.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // If the folder cannot be created, put later fails with an IOException that is printed and
        // dropped.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // E.g. key "a" has hashCode 97, so it is stored in the file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        FileOutputStream out = null;
        try {
            // Each put replaces the whole earlier value.
            out = new FileOutputStream(file(key));
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The value stored under key, or null when there is none.
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // Sized from the file length, then filled by a loop because one read may return fewer
            // bytes.
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, in case the file shrank.
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
