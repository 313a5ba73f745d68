/*
 * Captures a Context at creation so a later compute call can pass it to
 * DeviceInfoCollector.getProcessInfo and return that result.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ProcessInfoHandler implements ResultTask {

    private Context context;

    /**
     * Private, so instances come only through create.
     */
    private ProcessInfoHandler(Context context) {
        this.context = context;
    }

    public static ProcessInfoHandler create(Context context) {
        return new ProcessInfoHandler(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getProcessInfo(context);
    }
}
