/*
 * Service that reports both binding and start commands to GTServiceManager.onServiceCreate, so the
 * SDK is told however the service is entered, and logs each entry.
 */
package com.torlebex.push.ka;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.igexin.sdk.GTServiceManager;

import unnamed.PushLogger2;

public class GTKAService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        GTServiceManager.getInstance().onServiceCreate(this, intent);

        PushLogger2.debug("push_log", "GTKAService onBind.");

        // No binder is returned, so a client that binds gets no interface; binding only triggers
        // the SDK call above.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GTServiceManager.getInstance().onServiceCreate(this, intent);

        PushLogger2.debug("push_log", "GTKAService onStartCommand.");

        return super.onStartCommand(intent, flags, startId);
    }
}
