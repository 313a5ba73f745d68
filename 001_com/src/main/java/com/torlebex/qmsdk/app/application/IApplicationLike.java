package com.torlebex.qmsdk.app.application;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import java.util.List;

import unnamed.StartupTaskContract;

/**
 * A module's share of the application's life: the application calls each module's delegate.
 */
public interface IApplicationLike {

    String name();

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);

    void onNewInstalled(int newVersionCode);

    void onUpdateVersion(int oldVersionCode, int newVersionCode);

    void onNormalOpen();

    void onColdStart();

    void onHotStart();

    void onFrontToBack();

    void onBackToFront(long gapTime);

    LifecycleObserver getHomeLifecycle();

    List<? extends StartupTaskContract> getTasks();
}
