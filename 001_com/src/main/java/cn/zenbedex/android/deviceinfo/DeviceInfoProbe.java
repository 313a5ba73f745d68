/*
 * Stateless ResultTask that runs DeviceInfoCollector.collectDeviceInfo; getInstance hands out one
 * shared object, though the public constructor still allows separate ones.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class DeviceInfoProbe implements ResultTask {
    private static DeviceInfoProbe instance = new DeviceInfoProbe();
    public DeviceInfoProbe() {
    }

    public static DeviceInfoProbe getInstance() {
        return instance;
    }

    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.collectDeviceInfo();
    }

}
