package cn.zenbedex.android.core;

import cn.zenbedex.android.core.probe.SyncState;
import cn.zenbedex.android.device.receiver.NetworkStateReceiver;

final class ReloadHandler implements NetworkStateReceiver.Callback {

    private DeviceFingerprint fingerprint;

    public ReloadHandler(DeviceFingerprint fp) {
        fingerprint = fp;
    }

    @Override
    public final void onChanged() {
        if (DeviceFingerprint.pending) {
            // The flag is cleared before reloading, so only one network change acts on it. It is
            // cleared even when nothing is stored.
            DeviceFingerprint.pending = false;
            if (DeviceFingerprint.getStored(fingerprint) != null) {
                byte[] reloadData = DeviceFingerprint.getStored(fingerprint).toBytes();
                // Scheduling happens before process runs on the stored bytes.
                SyncState.getScheduler().schedule(2);
                DeviceFingerprint.process(fingerprint, reloadData);
            }
        }
    }
}
