/*
 * Captures a Context at creation so a later compute call can pass it to
 * DeviceInfoCollector.getSettingsInfo and return that result.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class SettingsInfoHandler implements ResultTask {

    private Context context;

    /**
     * Private, so instances come only through create.
     */
    private SettingsInfoHandler(Context context) {
        this.context = context;
    }

    public static SettingsInfoHandler create(Context context) {
        return new SettingsInfoHandler(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getSettingsInfo(context);
    }
}
