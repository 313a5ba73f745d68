/*
 * Computes the device state through DeviceInfoCollector.getDeviceState. getInstance hands out one
 * shared static instance, but the public constructor still allows others.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class CallableHolder implements ResultTask {

    private static CallableHolder instance = new CallableHolder();

    public CallableHolder() {
    }

    public static CallableHolder getInstance() {
        return instance;
    }

    @Override
    public Object compute() throws Throwable{
        return DeviceInfoCollector.getDeviceState();
    }
}
