/*
 * Computes the result of DeviceInfoCollector.getDeviceInstance. getInstance returns one shared
 * static instance, though the public constructor permits more.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class InstanceHolder implements ResultTask {

    private static InstanceHolder instance = new InstanceHolder();

    public InstanceHolder() {
    }

    public static InstanceHolder getInstance() {
        return instance;
    }

    @Override
    public Object compute() {
        return DeviceInfoCollector.getDeviceInstance();
    }
}
