/*
 * A context-free task whose compute returns DeviceInfoCollector.getSharedData; getInstance offers
 * one eagerly created instance.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 共享数据提取任务
 * 
 */
final class SharedInvoker implements ResultTask {
    private static SharedInvoker INSTANCE = new SharedInvoker();

    /**
     * Public, so separate instances can also be made.
     */
    public SharedInvoker() {}

    public static SharedInvoker getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getSharedData();
    }
}
