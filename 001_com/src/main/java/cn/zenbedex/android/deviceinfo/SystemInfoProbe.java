/*
 * Stateless ResultTask that runs DeviceInfoCollector.collectSystemInfo; getInstance hands out one
 * shared object, though the public constructor still allows separate ones.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class SystemInfoProbe implements ResultTask {
    private static SystemInfoProbe instance = new SystemInfoProbe();

    public SystemInfoProbe() {
    }

    public static SystemInfoProbe getInstance() {
        return instance;
    }

    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.collectSystemInfo();
    }
}
