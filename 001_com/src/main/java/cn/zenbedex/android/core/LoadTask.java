package cn.zenbedex.android.core;

final class LoadTask implements Runnable {

    private DeviceFingerprint fingerprint;
    private byte[] data;
    private DeviceFingerprint.Step step;

    public LoadTask(DeviceFingerprint fp, byte[] jsonData, DeviceFingerprint.Step st) {
        fingerprint = fp;
        data = jsonData;
        step = st;
    }

    @Override
    public final void run() {
        // Data is always stored before the optional step runs; a null step only stores.
        DeviceFingerprint.storeData(fingerprint, data);
        if (step != null) {
            step.execute();
        }
    }
}
