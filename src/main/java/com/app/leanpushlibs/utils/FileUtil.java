/*
 * Picks a cache directory, preferring the app's external cache when external storage is mounted
 * and falling back to the internal cache.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    // 获取SD卡上的缓存目录，SD卡不可写或没有缓存目录时用内部缓存目录
    public static File getAvailableCacheDir(Context context) {
        File file = null;
        if (isExternalStorageWritable()) {
            file = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so this null check
        // also covers that case.
        if (file == null) {
            file = context.getCacheDir();
        }
        return file;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        // 获取外部存储设备（一般指SD卡）的状态
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; read-only mounts and every other state return
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
