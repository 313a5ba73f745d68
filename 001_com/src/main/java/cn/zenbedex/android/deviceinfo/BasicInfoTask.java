/*
 * Wraps basic-info collection as a ResultTask, so an executor can run
 * DeviceInfoCollector.collectBasicInfo through compute and get its result back.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class BasicInfoTask implements ResultTask {

    private static BasicInfoTask INSTANCE = new BasicInfoTask();

    public BasicInfoTask() {

    }

    public static BasicInfoTask getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.collectBasicInfo();
    }

}
