/*
 * Holds one process-wide application Context, resolved lazily. getContext calls setContext(null)
 * when nothing is stored. setContext first takes the Application found by reflection in
 * MyApplication and uses the passed context's application context only when that is null. Once a
 * value is stored, later setContext calls leave it unchanged until release clears it.
 */
package com.dalsavel.mobad.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.util.KMAdLogCat;

import java.lang.reflect.Method;

/**
 * 获取application context
 */
public class AdContextManager {

    /**
     * Volatile so that the unsynchronized null check in getContext sees a value stored by the
     * synchronized setContext.
     */
    private static volatile Context mContext;

    public static Context getContext() {
        if (mContext == null) {
            // Passing null means only the reflected Application can fill the field; if that is
            // also null, getContext returns null.
            setContext(null);
        }
        return mContext;
    }

    public static synchronized void setContext(Context context) {
        if (mContext == null) {
            if (MyApplication.getApplication() != null) {
                try {
                    mContext = MyApplication.getApplication();
                    if (mContext != null) {

                        return;
                    }
                } catch (Exception e) {
                    // 很少见情况，回退使用传入的context
                }
            }
            if (context != null) {
                mContext = context.getApplicationContext();
            }
        }

    }

    public static void release() {
        mContext = null;
    }

    /**
     * Reads the current Application once, in the static initializer, by calling
     * ActivityThread.currentActivityThread() and then its getApplication() through reflection; any
     * failure is logged and leaves application null.
     */
    public static class MyApplication {
        @SuppressLint("StaticFieldLeak")
        private static volatile Application application = null;

        static {
            try {

                Object activityThread = getCurrentThread();
                Method method = activityThread.getClass().getMethod("getApplication");

                application = (Application) method.invoke(activityThread);
                KMAdLogCat.e("application get success");
            } catch (Exception e) {
                KMAdLogCat.e("application get failed", e);
            }
        }

        private MyApplication() {
        }

        /**
         * Returns null when the class or method cannot be found or invoked, which makes the
         * caller's getMethod call throw and land in its catch.
         */
        private static Object getCurrentThread() {
            Object currentActivityThread = null;
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method method = activityThread.getMethod("currentActivityThread");

                method.setAccessible(true);

                currentActivityThread = method.invoke(null);
            } catch (Exception e) {
                KMAdLogCat.e("ActivityThread get error, maybe api level <= 4.2.2", e);
            }
            return currentActivityThread;
        }

        @Nullable
        public static Application getApplication() {
            return application;
        }
    }
}
