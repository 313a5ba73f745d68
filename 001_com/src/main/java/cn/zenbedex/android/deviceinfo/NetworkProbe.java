package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * Defers network collection until execute runs, using the context captured at creation.
 */
final class NetworkProbe implements ProbeContract.ResultTask {
    private Context context;

    private NetworkProbe(Context context) {
        this.context = context;
    }

    public static NetworkProbe create(Context context) {
        return new NetworkProbe(context);
    }

    @Override
    public final Object execute() {
        return DeviceCollectors.collectNetwork(context);
    }
}
