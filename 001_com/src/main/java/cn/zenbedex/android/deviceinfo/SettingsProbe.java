package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

/**
 * Defers settings collection until execute runs, using the context captured at creation.
 */
final class SettingsProbe implements ResultTask {

    private final Context context;

    private SettingsProbe(Context context) {
        this.context = context;
    }

    public static SettingsProbe create(Context context) {
        return new SettingsProbe(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.collectSettings(context);
    }
}
