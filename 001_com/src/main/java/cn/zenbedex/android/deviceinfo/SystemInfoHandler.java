package cn.zenbedex.android.deviceinfo;

import android.content.Context;

final class SystemInfoHandler implements ProbeContract.ResultTask {

    private Context context;

    private SystemInfoHandler(Context context) {
        this.context = context;
    }

    /**
     * A new handler is created per call, keeping this context for the later getResult.
     */
    public static SystemInfoHandler create(Context context) {
        return new SystemInfoHandler(context);
    }

    @Override
    public final Object getResult() {
        return DeviceInfoCollector.getSystemInfo(context);
    }
}
