/*
 * Finds app cache directories, preferring the external app cache and falling back to internal
 * storage; it also checks external-storage state and formats byte counts for display. The named
 * cache-dir helpers only build a File under getCacheDir(context, name) and do not create it.
 * getFileAsPath and getVideoCacheDirFile also create the directory, but they return null unless
 * storage is mounted writable.
 */
package com.dalsavel.mobad.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalsavel.mobad.cache.file.StorageState;
import com.dalsavel.mobad.core.AdContextManager;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
    public static boolean isSdMounted() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Accepts read-only mounts too; if reading the state throws, it falls back to StorageState's
     * own record.
     */
    public static boolean isMounted() {
        boolean mounted;
        try {
            String state = Environment.getExternalStorageState();
            mounted = "mounted".equals(state) || "mounted_ro".equals(state);
        } catch (Exception e) {
            mounted = StorageState.getInstance().isMounted();
        }
        return mounted;
    }

    public static File getCacheDir() {
        return getCacheDir(AdContextManager.getContext());
    }

    /**
     * Does not check mount state; a null external cache directory means it is unavailable, so the
     * internal cache is used.
     */
    public static File getCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    /**
     * Returns a File that may not exist yet; callers must create it, for example with mkDirs.
     */
    public static File getCacheDir(Context context, String cacheDirName) {
        File cacheDir = null;
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                cacheDir = context.getExternalCacheDir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, cacheDirName);
    }

    public static File getDownloadDir(Context context) {
        return getCacheDir(context, "download");
    }

    public static void mkDirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Divides by 1024 once for KB, and again for MB when the KB value reaches 1024, keeping at
     * most two decimals: 1536 gives 1.5KB, 1572864 gives 1.5MB, 1000 gives 0.98KB, and 0 or a
     * negative size gives 0MB.
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0MB";
        }
        DecimalFormat df = new DecimalFormat("##.##");
        float sz = (float) size / 1024;
        if (sz >= 1024) {
            sz = sz / 1024;
            return df.format(sz) + "MB";
        } else {
            return df.format(sz) + "KB";
        }
    }

    public static File getFileAsPath(File parent, String child) {
        // Both checks must pass, so a read-only mount fails here even though isMounted alone would
        // accept it.
        if (isMounted() && isSdMounted() && !TextUtils.isEmpty(child)) {
            if (parent == null) {
                parent = getCacheDir();
            }
            File file = new File(parent, child);
            // Creates the child path itself as a directory, not just its parent.
            mkDirs(file);
            return file;
        }
        return null;
    }

    public static File getVideoCacheDirFile() {
        if (isMounted() && isSdMounted()) {
            File file = new File(getCacheDir(), "video");
            mkDirs(file);
            return file;
        }
        return null;
    }

    public static File getEventCacheDir(Context context) {
        return getCacheDir(context, "event-cache");
    }

    /**
     * 获取图片缓存文件
     */
    public static File getImageCacheDir(Context appContext) {
        return getCacheDir(appContext, "image-cache");
    }

    /**
     * 获取开屏视频缓存文件
     */
    public static File getSplashVideoCacheDir(Context appContext) {
        return getCacheDir(appContext, "splash-cache");
    }

    /**
     * 获取视频缓存文件
     */
    public static File getVideoCacheDir(Context appContext) {
        return getCacheDir(appContext, "video-cache");
    }

}
