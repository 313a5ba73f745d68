/*
 * Installs itself as the default uncaught exception handler for the JVM when it is constructed. It
 * keeps the previous default so that each crash can be passed on after its own reporting step.
 * Construction also picks a KmAdCache directory, preferring app-specific external storage and
 * falling back to internal files storage.
 */
package com.dalsavel.mobad.crash;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.core.AdContextManager;

import java.io.File;

/**
 * 全局异常监听处理
 */

public class ADExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This is the handler that was the default before this one. It may be null, in which case
     * uncaughtException returns after reporting.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler;
    private String mCacheFilePath;

    private ADExceptionHandler() {
        exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Registration happens before initDir, so the handler is active even when no directory is
        // resolved.
        Thread.setDefaultUncaughtExceptionHandler(this);
        initDir();
    }

    private void initDir() {
        Context context = AdContextManager.getContext();
        if (context == null) {
            // Without a context, mCacheFilePath stays null.
            return;
        }
        try {
            //优先存储在sd卡，sd卡不可用则用内部存储
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File crashFileDir = context.getExternalFilesDir("KmAdCache");
                if (crashFileDir != null) {
                    crashFileDir.mkdirs();
                    mCacheFilePath = crashFileDir.getPath();
                }
            }
            // Reached when external storage is not mounted or getExternalFilesDir returned null.
            // The result of mkdirs is not checked; the path is recorded either way.
            if (TextUtils.isEmpty(mCacheFilePath)) {
                File dir = context.getFilesDir();
                File crashFileDir = new File(dir, "KmAdCache");
                crashFileDir.mkdirs();
                mCacheFilePath = crashFileDir.getPath();
            }
        } catch (Exception e) {

        }
    }

    public static ADExceptionHandler getInstance() {
        return null;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull final Throwable e) {
        // Reporting runs first. The previous handler then gets the same thread and throwable, so
        // the usual crash handling still happens.
        reportException();
        if (exceptionHandler != null) {
            exceptionHandler.uncaughtException(t, e);
        }
    }


    private void reportException() {
    }
}
