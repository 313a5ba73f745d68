/*
 * Captures a Context at creation so a later compute call can pass it to
 * DeviceInfoCollector.getSystemInfo and return that result.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class SystemInfoHandler implements ResultTask {

    private Context context;

    /**
     * Private, so instances come only through create.
     */
    private SystemInfoHandler(Context context) {
        this.context = context;
    }

    public static SystemInfoHandler create(Context context) {
        return new SystemInfoHandler(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getSystemInfo(context);
    }
}
