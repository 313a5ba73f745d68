/*
 * Answers an InvokeHandler call with the active network info from the ConnectivityManager given at
 * construction, read again on each invoke.
 */
package cn.zenbedex.android.deviceinfo;

import android.net.ConnectivityManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class NetworkInfoHandler implements InvokeHandler {

    private ConnectivityManager manager;

    public NetworkInfoHandler(ConnectivityManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        return manager.getActiveNetworkInfo();
    }

}
