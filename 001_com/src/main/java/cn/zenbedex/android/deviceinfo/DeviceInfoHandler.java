/*
 * Input-free task whose compute returns DeviceInfoCollector.getDeviceInfo, so the single instance
 * from getInstance can be reused.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class DeviceInfoHandler implements ResultTask {

    public DeviceInfoHandler() {
        // Nothing to do.
    }

    /**
     * Built eagerly when the class loads and holds no state.
     */
    private static DeviceInfoHandler INSTANCE = new DeviceInfoHandler();

    public static DeviceInfoHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getDeviceInfo();
    }
}
