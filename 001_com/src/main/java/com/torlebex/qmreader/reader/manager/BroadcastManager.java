/*
 * Keeps the reader's cached battery level in step with system battery broadcasts so that the
 * bottom status region can be redrawn. The constructor registers the instance as a lifecycle
 * observer of the FBReader activity. onCreate registers the battery receiver, and onDestory
 * removes the observer and unregisters the receiver. Both receiver calls run through RxSchedulers
 * and swallow any Throwable, so a failed register or unregister is ignored rather than propagated.
 * Every broadcast goes through setBatteryLevel, which repaints only when the level actually
 * changed.
 */
package com.torlebex.qmreader.reader.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LifecycleOwner;

import com.torlebex.qmreader.reader.IReaderEvent;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.ui.ReaderViewRegion;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import unnamed.GlobalErrorObserver;
import unnamed.RxSchedulers;

/**
 * 广播管理，主要管理变化广播
 * 管理的广播：电池电量
 */

public class BroadcastManager implements IReaderEvent {
    /**
     * Gates the debug log in setBatteryLevel.
     */
    public boolean debug = ReaderApplicationLike.isDebug();
    public String logTag = "BroadcastManager";

    public FBReader reader;
    /**
     * Starts at 0, so the first broadcast with any nonzero level counts as a change and triggers a
     * repaint.
     */
    public int batteryLevel;

    /**
     * Receives ACTION_BATTERY_CHANGED intents and forwards their level.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the raw level extra without dividing by the scale extra; if the extra is
            // absent, 100 is used.
            int electric_quantity = intent.getIntExtra("level", 100);
            setBatteryLevel(electric_quantity);
        }
    };

    public BroadcastManager(FBReader reader) {
        this.reader = reader;
        // Registration here lets the activity lifecycle reach this instance; onDestory undoes it.
        this.reader.getLifecycle().addObserver(this);
    }

    public final void registerBatteryReceiver() {
        // The callable always emits true because its exceptions are caught inside, so the
        // subscriber has nothing to handle and ignores the value.
        RxSchedulers.getInstance().schedule(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                    // current level at once without waiting for the next change.
                    reader.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                } catch (Throwable ex) {
                }
                return true;
            }
        })).subscribe(new GlobalErrorObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean aBoolean) {}
        });
    }

    /**
     * 电量变化
     *
     * @param level
     */
    public final void setBatteryLevel(int level) {
        if (debug) {
            KMAdLogCat.d(logTag,"setBatteryLevel: " + level);
        }

        // Example: with a stored level of 85, a broadcast of 85 does nothing, while a broadcast of
        // 84 stores 84 and refreshes the bottom region.
        if (this.batteryLevel != level) {
            this.batteryLevel = level;
            // Skips the repaint when the up-down view proxy is missing or the activity is already
            // destroyed.
            if (reader.getUpdownViewProxy() != null && !reader.isDestroyed()) {
                reader.getUpdownViewProxy().refreshRegion(ReaderViewRegion.Region.BOTTOM);
            }
        }
    }

    public final void unregisterBatteryReceiver() {
        RxSchedulers.getInstance().schedule(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    reader.unregisterReceiver(batteryReceiver);
                } catch (Throwable ex) {
                }
                return true;
            }
        })).subscribe(new GlobalErrorObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean aBoolean) {}
        });
    }

    @Override
    public void pageChange(ZLViewEnums.PageIndex index, KMBook aBook) {}

    @Override
    public void onLoginedSyncUserInfo(KMBook aBook) {

    }

    @Override
    public void onOpenSuccess(KMBook aBook) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * 资源回收
     */
    @Override
    public void onDestory(LifecycleOwner lifecycleOwner) {
        // Detaches from the lifecycle first so no further lifecycle callbacks reach this instance
        // while the receiver is being removed.
        lifecycleOwner.getLifecycle().removeObserver(this);
        unregisterBatteryReceiver();
    }

    /**
     * 注册电量广播
     */
    @Override
    public void onCreate() {
        registerBatteryReceiver();
    }

    /**
     * Returns the last level received, or 0 if no broadcast has arrived yet.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }
}
