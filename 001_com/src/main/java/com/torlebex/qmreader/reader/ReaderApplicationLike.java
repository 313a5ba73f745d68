package com.torlebex.qmreader.reader;

import android.app.Application;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.torlebex.qmreader.reader.model.entity.AbTestEntity;
import com.torlebex.qmsdk.app.application.IApplicationLike;

import java.util.Collections;
import java.util.List;

import unnamed.StartupTaskContract;

/**
 * The reader module's share of the application: keeps the context, the main-thread handler and the
 * reader's start-up data for the reader classes.
 */
public class ReaderApplicationLike implements IApplicationLike {
    private static Application context;
    private static boolean debug;
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private static final InitModel initModel = new InitModel();

    /**
     * The reader's start-up answer (reader init): its A/B settings.
     */
    public static class InitModel {
        private volatile AbTestEntity abTest;

        public void setAbTest(AbTestEntity abTest) {
            this.abTest = abTest;
        }

        public AbTestEntity.ListenEntrance getAbListenEntrance() {
            AbTestEntity entity = abTest;
            return entity == null ? null : entity.getListen_entrance();
        }
    }

    public static Application getContext() {
        return context;
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static InitModel getInitModel() {
        return initModel;
    }

    @Override
    public String name() {
        return "ReaderApplication";
    }

    @Override
    public void onCreate(@NonNull Application application) {
        context = application;
        debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }

    @Override
    public void onNewInstalled(int newVersionCode) {
    }

    @Override
    public void onUpdateVersion(int oldVersionCode, int newVersionCode) {
    }

    @Override
    public void onNormalOpen() {
    }

    @Override
    public void onColdStart() {
    }

    @Override
    public void onHotStart() {
    }

    @Override
    public void onFrontToBack() {
    }

    @Override
    public void onBackToFront(long gapTime) {
    }

    @Override
    public LifecycleObserver getHomeLifecycle() {
        return null;
    }

    @Override
    public List<? extends StartupTaskContract> getTasks() {
        return Collections.emptyList();
    }
}
