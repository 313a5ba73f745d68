package com.torlebex.qmsdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.torlebex.push.agoo.QMBasePushActivity;

import unnamed.AppContextHolder;

/**
 * The stack of the app's open activities, kept from the activity lifecycle callbacks: the current
 * (top) activity, their count, and finishing some of them.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static volatile AppManager instance;

    private final List<Activity> activities = new ArrayList<>();
    private final Set<Activity> finishing = new HashSet<>();
    private ActivityFinishObserver finishObserver;
    private volatile boolean registered;

    /**
     * Told when the activities given to finishActivities are all gone.
     */
    public interface ActivityFinishObserver {
        void onActivityFinished();
    }

    private AppManager() {
    }

    /**
     * Registers the manager with the application once AppContextHolder holds it; the application
     * calls this at its start, so that no activity is missed.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        if (!instance.registered) {
            instance.register();
        }
        return instance;
    }

    private synchronized void register() {
        Context context = AppContextHolder.getContext();
        if (!registered && context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    /**
     * The activity opened last that is still open, or null.
     */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /**
     * Finishes every open activity of the given classes; the observer is told once they are all
     * destroyed (at once when none is open).
     */
    public void finishActivities(Class<?>[] classes, ActivityFinishObserver observer) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activities) {
                for (Class<?> clazz : classes) {
                    if (clazz != null && clazz == activity.getClass()) {
                        toFinish.add(activity);
                        break;
                    }
                }
            }
            finishing.clear();
            finishing.addAll(toFinish);
            finishObserver = toFinish.isEmpty() ? null : observer;
        }
        if (toFinish.isEmpty()) {
            if (observer != null) {
                observer.onActivityFinished();
            }
            return;
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A tapped push's own activity is no screen of the app: it asks whether the app is open.
        if (!(activity instanceof QMBasePushActivity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityFinishObserver observer = null;
        synchronized (this) {
            activities.remove(activity);
            if (finishing.remove(activity) && finishing.isEmpty()) {
                observer = finishObserver;
                finishObserver = null;
            }
        }
        if (observer != null) {
            observer.onActivityFinished();
        }
    }
}
