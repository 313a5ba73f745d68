package cn.zenbedex.android.core;

import android.content.Context;

import cn.zenbedex.android.shell.inter.FMCallback;
import cn.zenbedex.android.base.util.DeviceIdentity;

final class InitTask implements Runnable {

    private SdkEntry fingerprint;
    private Context context;
    private FMCallback callback;

    public InitTask(SdkEntry fp, Context ctx, FMCallback cb) {
        fingerprint = fp;
        context = ctx;
        callback = cb;
    }

    @Override
    public final void run() {
        SdkEntry.requestReady(fingerprint, true);
        // Full collection runs only when the shared ready flag is set. Otherwise the callback
        // still gets a result, built from the device identity alone.
        if (SdkEntry.sReady && SdkEntry.isStarted(fingerprint)) {
            SdkEntry.startFlow(fingerprint, context, callback);
        } else {
            String id = DeviceIdentity.buildDeviceJson(context);
            SdkEntry.notifyResult(fingerprint, id, callback);
        }
    }
}
