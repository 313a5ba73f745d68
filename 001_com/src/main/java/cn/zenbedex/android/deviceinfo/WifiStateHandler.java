/*
 * Reports through a generic invoke call whether Wi-Fi is enabled on the given WifiManager, as a
 * boxed Boolean.
 */
package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiStateHandler implements InvokeHandler {

    private WifiManager manager;

    public WifiStateHandler(WifiManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        return manager.isWifiEnabled();
    }
}
