/*
 * A context-free task whose compute returns DeviceInfoCollector.getSharedInfo; getInstance offers
 * one eagerly created instance.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 共有数据提取任务
 * 
 */
final class SharedHandler implements ResultTask {
    private static SharedHandler INSTANCE = new SharedHandler();

    /**
     * Public, so separate instances can also be made.
     */
    public SharedHandler() {}

    public static SharedHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getSharedInfo();
    }
}
