/*
 * Returns the DHCP details of the WifiManager supplied at construction, fetching them on each
 * invoke call.
 */
package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class DhcpInfoHandler implements InvokeHandler {

    private WifiManager wifiManager;

    public DhcpInfoHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final Object invoke() {
        return wifiManager.getDhcpInfo();
    }
}
