package cn.zenbedex.android.deviceinfo;

import android.content.Context;

final class SettingsInfoHandler implements ProbeContract.ResultTask {

    private Context context;

    private SettingsInfoHandler(Context context) {
        this.context = context;
    }

    /**
     * Every call returns a fresh handler; the context is read only when getResult runs.
     */
    public static SettingsInfoHandler create(Context context) {
        return new SettingsInfoHandler(context);
    }

    @Override
    public final Object getResult() {
        return DeviceInfoCollector.getSettingsInfo(context);
    }
}
