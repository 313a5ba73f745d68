/*
 * Implements the application lifecycle hooks with no effect for most of them and returns null for
 * tasks, the home lifecycle observer and the name. Only the foreground and background transitions
 * do anything: both are logged, and moving to the background also sets the static status to 1.
 */
package com.torlebex.push;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.torlebex.qmsdk.app.application.IApplicationLike;

import java.util.List;

import unnamed.PushLogger2;
import unnamed.PushTask;

public class PushApplicationLike implements IApplicationLike {

    /**
     * Written only by onFrontToBack, which sets it to 1; nothing in this class sets it back.
     */
    public static int status;

    @Override
    public List<PushTask> getTasks() {
        return null;
    }

    @Override
    public LifecycleObserver getHomeLifecycle() {
        return null;
    }


    @Override
    public void onCreate(@NonNull Application application) {
    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }

    @Override
    public String name() {
        return null;
    }

    @Override
    public void onNewInstalled(int newVersionCode) {
    }

    @Override
    public void onUpdateVersion(int lastVersionCode, int newVersionCode) {
    }

    @Override
    public void onColdStart() {
    }

    @Override
    public void onHotStart() {
    }

    @Override
    public void onNormalOpen() {
    }

    @Override
    public void onBackToFront(long pastBackgroundTime) {
        PushLogger2.log("PushApplicationLike", "onBackToFront");
    }

    @Override
    public void onFrontToBack() {
        status = 1;
        PushLogger2.log("PushApplicationLike", "onFrontToBack");
    }


}
