/*
 * Captures a Context at creation so a later compute call can pass it to
 * DeviceInfoCollector.getContextInfo and return that result.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

/**
 * 获取Context 明细
 */
final class ContextInfoHandler implements ResultTask {

    private final Context context;

    /**
     * Private, so instances come only through create.
     */
    private ContextInfoHandler(Context context) {
        this.context = context;
    }

    public static ContextInfoHandler create(Context context) {
        return new ContextInfoHandler(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getContextInfo(context);
    }
}
