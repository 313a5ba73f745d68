/*
 * Keeps a Context and, on compute, returns the service data that
 * DeviceInfoCollector.getServiceInfo gathers for it.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Services信息提取任务
 * 
 */
final class ServiceContextInvoker implements ResultTask {

    private Context context;

    private ServiceContextInvoker(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so this factory is how instances are created.
     */
    public static ServiceContextInvoker create(Context context) {
        return new ServiceContextInvoker(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getServiceInfo(context);
    }
}
