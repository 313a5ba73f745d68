/*
 * Holds a Context and a WifiManager as a ResultTask, and its compute call passes both to
 * DeviceInfoCollector.collectWifi and returns that result unchanged.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiProbe implements ResultTask {
    private final Context context;
    private final WifiManager wifiManager;
    // 构造函数
    private WifiProbe(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    // 创建方法
    public static WifiProbe create(Context context, WifiManager wifiManager) {
        return new WifiProbe(context, wifiManager);
    }
    @Override
    public final Object compute() {
        return DeviceInfoCollector.collectWifi(this.context, this.wifiManager);
    }
}
