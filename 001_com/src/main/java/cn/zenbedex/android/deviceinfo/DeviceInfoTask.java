package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import cn.zenbedex.android.collect.ProbeCollector;

/**
 * Runs the full collection on execute; anything collectAll throws propagates to the caller.
 */
final class DeviceInfoTask implements ResultTask {

    private ProbeCollector collector;

    private DeviceInfoTask(ProbeCollector collector) {
        this.collector = collector;
    }

    public static DeviceInfoTask create(ProbeCollector collector) {
        return new DeviceInfoTask(collector);
    }

    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.collectAll(collector);
    }
}
