package cn.zenbedex.android.core.executor;

import java.util.concurrent.ThreadFactory;

/**
 * A thread factory. Threads created by this factory
 * take a name which may help to discriminate or to diagnose.
 */
final class NamedThreadFactory implements ThreadFactory {
    private TimeoutExecutor owner;

    public NamedThreadFactory(TimeoutExecutor owner) {
        this.owner = owner;
    }

    /**
     * Decodes an obfuscated hex string; the seed is not used here.
     */
    private static String decode(String hex, int seed) {
        byte bytes[] = new byte[hex.length() / 2];
        char bytesStr[] = hex.toCharArray();
        for (int counter = 0; counter < bytes.length; counter++) {
            bytes[counter] =
                    (byte) (("0123456789abcdef".indexOf(bytesStr[(counter << 1)]) << 4)
                            | "0123456789abcdef".indexOf(bytesStr[(counter << 1) + 1]));
        }
        try {
            bytes[0] ^= 0x27;
            byte d = bytes[0];
            for (int counter = 1; counter < bytes.length; counter++) {
                bytes[counter] = (byte) ((bytes[counter] ^ d) ^ 0x35);
                d = bytes[counter];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        String name = t.getName();
        t.setName(TimeoutExecutor.getName(owner) + decode("78", 58) + name);
        return t;
    }
}
