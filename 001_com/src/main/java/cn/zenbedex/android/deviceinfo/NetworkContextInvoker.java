/*
 * Holds a Context and defers network data collection until compute, which returns the result of
 * DeviceInfoCollector.getNetworkInfo.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 网络信息信息提取任务
 * 
 */
final class NetworkContextInvoker implements ResultTask {

    private final Context context;

    private NetworkContextInvoker(Context context) {
        this.context = context;
    }

    public static NetworkContextInvoker create(Context context) {
        return new NetworkContextInvoker(context);
    }

    /**
     * Declares Throwable, so collector failures reach the caller unhandled.
     */
    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.getNetworkInfo(context);
    }
}
