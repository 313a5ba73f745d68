package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * Defers settings collection until execute runs, using the context captured at creation.
 */
final class SettingsProbe implements ProbeContract.ResultTask {

    private final Context context;

    private SettingsProbe(Context context) {
        this.context = context;
    }

    public static SettingsProbe create(Context context) {
        return new SettingsProbe(context);
    }

    @Override
    public final Object execute() {
        return DeviceCollectors.collectSettings(context);
    }
}
