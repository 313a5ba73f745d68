package cn.zenbedex.android.core;

import cn.zenbedex.android.core.probe.ClassInvoker;
import cn.zenbedex.android.device.receiver.NetworkStateReceiver;

final class ReloadHandler implements NetworkStateReceiver.Callback {

    private SdkEntry fingerprint;

    public ReloadHandler(SdkEntry fp) {
        fingerprint = fp;
    }

    @Override
    public final void onChanged() {
        if (SdkEntry.sProbeStarted) {
            // The flag is cleared before reloading, so only one network change acts on it. It is
            // cleared even when nothing is stored.
            SdkEntry.sProbeStarted = false;
            if (SdkEntry.getStepHolder(fingerprint) != null) {
                byte[] reloadData = SdkEntry.getStepHolder(fingerprint).getPayload();
                // Scheduling happens before process runs on the stored bytes.
                ClassInvoker.getInstance().setState(ClassInvoker.LOAD_DATA_STATE_READY_FOR_LOAD);
                SdkEntry.handleReply(fingerprint, reloadData);
            }
        }
    }
}
