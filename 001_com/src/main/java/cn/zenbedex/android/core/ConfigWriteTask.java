package cn.zenbedex.android.core;

final class ConfigWriteTask implements Runnable {

    private SdkEntry fingerprint;
    private byte[] data;

    public ConfigWriteTask(SdkEntry fp, byte[] configData) {
        fingerprint = fp;
        data = configData;
    }

    // Decodes an obfuscated hex string; the seed is not used by this variant.
    private static String decode(String hex, int seed) {
        try {
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int src = i << 1;
                bytes[i] = (byte) ((("0123456789abcdef").indexOf(chars[src]) << 4) | ("0123456789abcdef").indexOf(chars[src + 1]));
            }
            // An empty hex string throws here, and the catch turns it into "".
            bytes[0] = (byte) (bytes[0] ^ 0x31);
            byte x = bytes[0];
            // Each byte is XORed with the previously decoded byte, so the loop must run in order
            // from index 1.
            for (int i = 1; i < len; i++) {
                byte y = bytes[i];
                bytes[i] = (byte) (x ^ y ^ 0x40);
                x = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void run() {
        // Null data is a no-op: nothing is written and mState keeps its previous value.
        if (data == null) {
            return;
        }
        // Failures are caught because nothing outside this Runnable would see them; the only trace
        // is the marker stored in mState.
        try {
            SdkEntry.loadConfigStatic(fingerprint, data);
        } catch (final Exception e) {
            fingerprint.mState = decode("574748454941", 67);
        }
    }
}
