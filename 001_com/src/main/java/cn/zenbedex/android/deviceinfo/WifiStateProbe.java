package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiStateProbe implements InvokeHandler {

    private WifiManager wifiManager;

    public WifiStateProbe(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final Object invoke() {
        // Reads the live Wi-Fi state on each call, boxed to Boolean.
        return wifiManager.isWifiEnabled();
    }
}
