package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the context and WifiManager given at creation. Execute passes both unchanged to the Wi-Fi
 * collection.
 */
final class WifiProbe implements ProbeContract.ResultTask {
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
    public final Object execute() {
        return DeviceInfoCollector.collectWifi(this.context, this.wifiManager);
    }
}
