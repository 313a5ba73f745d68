package cn.zenbedex.android.core;

import android.content.Context;

import cn.zenbedex.android.shell.inter.FMCallback;
import cn.zenbedex.android.base.util.DeviceIdentity;

final class InitTask implements Runnable {

    private DeviceFingerprint fingerprint;
    private Context context;
    private FMCallback callback;

    public InitTask(DeviceFingerprint fp, Context ctx, FMCallback cb) {
        fingerprint = fp;
        context = ctx;
        callback = cb;
    }

    @Override
    public final void run() {
        DeviceFingerprint.setRunning(fingerprint, true);
        // Full collection runs only when the shared ready flag is set. Otherwise the callback
        // still gets a result, built from the device identity alone.
        if (DeviceFingerprint.ready && DeviceFingerprint.isRunning(fingerprint)) {
            DeviceFingerprint.collect(fingerprint, context, callback);
        } else {
            String id = DeviceIdentity.getIdentity(context);
            DeviceFingerprint.deliver(fingerprint, id, callback);
        }
    }
}
