package cn.zenbedex.android.core;

final class ApplyTask implements Runnable {

    private SdkEntry fingerprint;
    private byte[] data;

    public ApplyTask(SdkEntry fp, byte[] jsonData) {
        fingerprint = fp;
        data = jsonData;
    }

    @Override
    public final void run() {
        // Same as LoadTask, but with no follow-up step.
        SdkEntry.handleReply(fingerprint, data);
    }
}
