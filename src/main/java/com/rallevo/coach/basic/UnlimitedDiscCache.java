/*
 * Meets the image loader's DiskCache interface while keeping nothing on disk: it only remembers
 * the directory given to the constructor and returns it from getDirectory. Every lookup returns
 * null, every save and remove reports false, and clear and close do nothing, so no image is found
 * or stored through this class.
 */
package com.rallevo.coach.basic;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UnlimitedDiscCache implements DiskCache {
    File cacheDir;

    public UnlimitedDiscCache(File cacheDir) {
        this.cacheDir = cacheDir;

    }

    @Override
    public File getDirectory() {
        return cacheDir;
    }

    @Override
    public void clear() {

    }

    @Override
    public void close() {

    }

    @Override
    public File get(String imageUri) {
        return null;
    }

    @Override
    public boolean remove(String imageUri) {
        return false;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        return false;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        return false;
    }
}
