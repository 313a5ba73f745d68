package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

/**
 * Defers network collection until execute runs, using the context captured at creation.
 */
final class NetworkProbe implements ResultTask {
    private Context context;

    private NetworkProbe(Context context) {
        this.context = context;
    }

    public static NetworkProbe create(Context context) {
        return new NetworkProbe(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.collectNetwork(context);
    }
}
