package cn.zenbedex.android.core;

final class LoadTask implements Runnable {

    private SdkEntry fingerprint;
    private byte[] data;
    private SdkEntry.Job step;

    public LoadTask(SdkEntry fp, byte[] jsonData, SdkEntry.Job st) {
        fingerprint = fp;
        data = jsonData;
        step = st;
    }

    @Override
    public final void run() {
        // Data is always stored before the optional step runs; a null step only stores.
        SdkEntry.handleReply(fingerprint, data);
        if (step != null) {
            step.run();
        }
    }
}
