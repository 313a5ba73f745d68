/*
 * Counts started activities to tell when every activity has stopped, and keeps the hash codes of
 * activities that have been resumed and not yet destroyed. hasAdActivity reads the flag that
 * onActivityStopped sets when the count falls back to zero and that onActivityStarted clears on
 * the next start. isAdActivityAlive checks an activity's hash code against the set.
 */
package com.dalsavel.mobad.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Activity 生命周期 回调
 */

public class ADActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started but not yet stopped.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    /**
     * True once the started count returns to zero and false again from the next start; it starts
     * as false.
     */
    private AtomicBoolean activityLifeCyc = new AtomicBoolean(false);

    private HashSet<Integer> integerHashSet = new HashSet<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (atomicInteger.incrementAndGet() > 0) {
            activityLifeCyc.set(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            integerHashSet.add(activity.hashCode());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (atomicInteger.decrementAndGet() == 0) {
            activityLifeCyc.set(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            integerHashSet.remove(activity.hashCode());
        }
    }

    public boolean hasAdActivity() {
        return activityLifeCyc.get();
    }

    public boolean isAdActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return integerHashSet.contains(activity.hashCode());
    }
}
