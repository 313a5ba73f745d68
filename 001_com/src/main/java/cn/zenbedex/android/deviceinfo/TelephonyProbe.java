package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

/**
 * Defers telephony collection until execute runs, using the context captured at creation.
 */
final class TelephonyProbe implements ResultTask {
    private Context context;

    private TelephonyProbe(Context context) {
        this.context = context;
    }

    public static TelephonyProbe create(Context context) {
        return new TelephonyProbe(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.collectTelephony(context);
    }
}
