package cn.zenbedex.android.core;

final class ApplyTask implements Runnable {

    private DeviceFingerprint fingerprint;
    private byte[] data;

    public ApplyTask(DeviceFingerprint fp, byte[] jsonData) {
        fingerprint = fp;
        data = jsonData;
    }

    @Override
    public final void run() {
        // Same as LoadTask, but with no follow-up step.
        DeviceFingerprint.storeData(fingerprint, data);
    }
}
