/*
 * Receives app lifecycle callbacks and records how the app was opened and whether the current
 * start was cold. The install, update and normal-open callbacks each write their own code (1, 2 or
 * 3) under one KeyValueStore key, so the key holds only the latest case. onColdStart and
 * onHotStart set the static isColdStart flag, and returning to the foreground calls
 * AppStateManager.update(false).
 */
package com.torlebex.qmapp;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.torlebex.qmsdk.app.application.IApplicationLike;

import java.util.List;

import unnamed.AppStateManager;
import unnamed.KeyValueStore;
import unnamed.StartupTaskContract;

public class AppApplicationLike implements IApplicationLike {
    private Application mApplication;
    /**
     * Static so other code can read it without an instance; it stays false until onColdStart runs.
     */
    public static boolean isColdStart;

    @Override
    public String name() {
        return "UserApplication";
    }

    @Override
    public void onCreate(@NonNull Application context) {
        this.mApplication = context;
    }

    @Override
    public void onNewInstalled(int newVersionCode) {
        KeyValueStore.getInstance().putInt("KEY_APP_ON_UPDATED", 1);
    }

    @Override
    public void onUpdateVersion(int oldVersionCode, int newVersionCode) {
        KeyValueStore.getInstance().putInt("KEY_APP_ON_UPDATED", 2);
    }

    @Override
    public void onNormalOpen() {
        KeyValueStore.getInstance().putInt("KEY_APP_ON_UPDATED", 3);

    }

    @Override
    public void onTerminate(@NonNull Application context) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void onFrontToBack() {
    }

    @Override
    public void onBackToFront(long gapTime) {
        AppStateManager.getInstance().update(false);
    }

    @Override
    public void onColdStart() {
        isColdStart = true;
    }

    @Override
    public void onHotStart() {
        isColdStart = false;
    }

    /**
     * Supplies no home observer and no startup tasks; both getters return null.
     */
    @Override
    public LifecycleObserver getHomeLifecycle() {
        return null;
    }

    @Override
    public List<StartupTaskContract> getTasks() {
        return null;
    }
}
