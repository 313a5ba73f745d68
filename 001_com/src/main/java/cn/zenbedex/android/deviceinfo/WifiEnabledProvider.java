/*
 * Reports on each invoke whether Wi-Fi is enabled, asking the WifiManager given at construction.
 * The boolean is boxed to fit the Object return.
 */
package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiEnabledProvider implements InvokeHandler {

    private WifiManager wifiManager;

    public WifiEnabledProvider(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return wifiManager.isWifiEnabled();
    }
}
