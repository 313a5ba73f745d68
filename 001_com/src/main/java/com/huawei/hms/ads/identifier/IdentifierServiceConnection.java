/*
 * Service connection that keeps a one-slot binder queue and a shared bounded executor; the
 * connection callbacks are implemented natively, and a static accessor hands the queue to other
 * code.
 */
package com.huawei.hms.ads.identifier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.NamedThreadPoolExecutor;

public final class IdentifierServiceConnection implements ServiceConnection {
    /**
     * Shared by every instance; with zero core threads, idle workers exit after 60 seconds, and
     * once 2048 tasks are queued, further submissions are silently dropped.
     */
    public static final ThreadPoolExecutor executor = new NamedThreadPoolExecutor(0, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(2048), new ThreadPoolExecutor.DiscardPolicy(), "\u200bcom.huawei.hms.ads.identifier.a", true);
    public boolean connected = false;
    // Holds at most one binder delivered by the service connection.
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    /**
     * Returns the instance's own queue rather than a copy, so callers read the same single slot.
     */
    public static LinkedBlockingQueue getBinderQueue(IdentifierServiceConnection connection) {
        return connection.binderQueue;
    }

    public native IBinder a();

    @Override
    public native void onServiceConnected(ComponentName className, IBinder service);

    @Override
    public native void onServiceDisconnected(ComponentName name);
}
