/*
 * Holds a Context and defers resource data collection until compute, which returns the result of
 * DeviceInfoCollector.getResourceInfo.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 资源信息信息提取任务
 * 
 */
final class ResourceContextInvoker implements ResultTask {

    private final Context context;

    private ResourceContextInvoker(Context context) {
        this.context = context;
    }

    public static ResourceContextInvoker create(Context context) {
        return new ResourceContextInvoker(context);
    }

    /**
     * Declares Throwable, so any collector failure passes to the caller uncaught.
     */
    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.getResourceInfo(context);
    }
}
