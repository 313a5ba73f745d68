/*
 * Reads the current Wi-Fi connection details from the WifiManager given at construction, looking
 * them up again on every invoke call.
 */
package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ConnectionInfoHandler implements InvokeHandler {

    private WifiManager wifiManager;

    public ConnectionInfoHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final Object invoke() {
        return wifiManager.getConnectionInfo();
    }
}
