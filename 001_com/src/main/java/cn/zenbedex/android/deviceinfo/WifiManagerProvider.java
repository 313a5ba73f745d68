/*
 * ResultTask holding a Context and a WifiManager fixed at creation. Its compute forwards both to
 * DeviceInfoCollector.getWifiInfo and returns what that yields.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiManagerProvider implements ResultTask {
    private final Context context;
    private final WifiManager wifiManager;

    private WifiManagerProvider(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static WifiManagerProvider create(Context context, WifiManager wifiManager) {
        return new WifiManagerProvider(context, wifiManager);
    }

    /**
     * Declared to throw Throwable, so any failure inside getWifiInfo reaches whoever runs the task
     * instead of being caught here.
     */
    @Override
    public Object compute() throws Throwable {
        return DeviceInfoCollector.getWifiInfo(context, wifiManager);
    }
}
