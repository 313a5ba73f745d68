package com.torlebex.qmad.qmsdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dalsavel.mobad.core.AdContextManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AppLifecycleCallback;

/**
 * 按已启动的 Activity 数判断应用前后台：0→1 回调 onForeground，1→0 回调 onBackground
 */
public class AppLifecycleOwner implements Application.ActivityLifecycleCallbacks {
    private static volatile AppLifecycleOwner instance;

    private final Set<AppLifecycleCallback> callbacks = new CopyOnWriteArraySet<>();
    private int startedCount;

    private AppLifecycleOwner() {
    }

    public static AppLifecycleOwner getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleOwner.class) {
                if (instance == null) {
                    instance = new AppLifecycleOwner();
                    Context context = AdContextManager.getContext();
                    if (context != null && context.getApplicationContext() instanceof Application) {
                        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
                    }
                }
            }
        }
        return instance;
    }

    public void registerAppLifecycleCallback(AppLifecycleCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregisterAppLifecycleCallback(AppLifecycleCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedCount == 1) {
            for (AppLifecycleCallback callback : callbacks) {
                callback.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (AppLifecycleCallback callback : callbacks) {
                callback.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
