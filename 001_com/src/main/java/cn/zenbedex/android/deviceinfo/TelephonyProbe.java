package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * Defers telephony collection until execute runs, using the context captured at creation.
 */
final class TelephonyProbe implements ProbeContract.ResultTask {
    private Context context;

    private TelephonyProbe(Context context) {
        this.context = context;
    }

    public static TelephonyProbe create(Context context) {
        return new TelephonyProbe(context);
    }

    @Override
    public final Object execute() {
        return DeviceCollectors.collectTelephony(context);
    }
}
