/*
 * Wraps a Context so that basic context-derived data is gathered only when compute runs, by
 * delegating to DeviceInfoCollector.getContextInfo.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 基本的信息提取任务
 * 
 */
final class ContextInvoker implements ResultTask {

    private final Context context;

    private ContextInvoker(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so instances come from here.
     */
    public static ContextInvoker create(Context context) {
        return new ContextInvoker(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getContextInfo(context);
    }
}
