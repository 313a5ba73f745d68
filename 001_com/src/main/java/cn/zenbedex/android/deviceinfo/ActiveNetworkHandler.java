/*
 * Wraps a ConnectivityManager so a generic invoke call returns details of the currently active
 * network.
 */
package cn.zenbedex.android.deviceinfo;

import android.net.ConnectivityManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ActiveNetworkHandler implements InvokeHandler {

    private ConnectivityManager manager;

    public ActiveNetworkHandler(ConnectivityManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        // Null when no network is currently active.
        return manager.getActiveNetworkInfo();
    }
}
