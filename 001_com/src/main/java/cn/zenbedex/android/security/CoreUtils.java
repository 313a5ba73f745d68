/*
 * Supplies process-wide helpers: a lazily created singleton owns two thread pools that the static
 * execute methods submit to, alongside hex conversion, hashing, context capture, a debuggable
 * check and UID lookup. hashString encodes its input and passes the bytes to hashBytes, which
 * renders the digest through bytesToHex. The charset and digest algorithm names come from the
 * private decode at run time. getContext returns null until init receives a non-null context.
 * HelperJNI supplies the UID and query results, with Os.getuid or an empty string used when the
 * native call returns null.
 */
package cn.zenbedex.android.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.system.Os;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.Closeable;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.NamedThreadPoolExecutor;

public class CoreUtils {

    private final ThreadPoolExecutor primaryExecutor;
    private final ThreadPoolExecutor cachedExecutor;

    /**
     * Written only by init, and only while still null, so the first non-null context wins.
     */
    private static Context appContext;

    /**
     * Reached only through the public byte constructor, which InstanceHolder calls once.
     */
    private CoreUtils() {
        int tCoreCount = Runtime.getRuntime().availableProcessors();
        // Core size equals the processor count and the maximum is three more, with at most 8
        // queued tasks; on 4 cores that allows 7 running plus 8 waiting before further submissions
        // meet the executor's rejection handling.
        primaryExecutor = new NamedThreadPoolExecutor(
                tCoreCount,
                tCoreCount + 3,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(8),
                new NamedThreadFactory(),
                "\u200bcn.tongdun.android.P\u20a3P\u20b1\u20a3\u20b1\u20b1P\u20b1P.\u20a3P\u20a3PPP\u20a3\u20b1\u20a3",
                true
        );

        // Built but never kept
        new NamedThreadPoolExecutor(
                2,
                4,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(4),
                new NamedThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy(),
                "\u200bcn.tongdun.android.P\u20a3P\u20b1\u20a3\u20b1\u20b1P\u20b1P.\u20a3P\u20a3PPP\u20a3\u20b1\u20a3",
                true
        );

        // A SynchronousQueue holds no tasks, so each submission goes to an idle thread or starts a
        // new one with no practical cap; threads beyond the single core thread exit after 5
        // seconds idle.
        cachedExecutor = new NamedThreadPoolExecutor(
                1,
                Integer.MAX_VALUE,
                5000L,
                TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(),
                "\u200bcn.tongdun.android.P\u20a3P\u20b1\u20a3\u20b1\u20b1P\u20b1P.\u20a3P\u20a3PPP\u20a3\u20b1\u20a3",
                true
        );
    }

    public CoreUtils(byte b) {
        this();
    }

    /**
     * The JVM initialises this class on first access, so INSTANCE, and with it both pools, is
     * built once and thread-safely on the first execute or executeCached call.
     */
    public static final class InstanceHolder {
        public static final CoreUtils INSTANCE = new CoreUtils((byte) 0);
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        // Decodes a hex-encoded, XOR-chained string
        private static String decode(String str, int i) {
            try {
                // Each pair of lowercase hex digits becomes one byte; with an odd length the last
                // character is dropped, and "0a7f" would yield 0x0a and 0x7f.
                byte[] bArr = new byte[(str.length() / 2)];
                char[] charArray = str.toCharArray();
                for (int i2 = 0; i2 < bArr.length; i2++) {
                    bArr[i2] = (byte) (("0123456789abcdef".indexOf(charArray[(i2 << 1)]) << 4) | "0123456789abcdef".indexOf(charArray[(i2 << 1) + 1]));
                }
                // Only the first byte is XORed with a constant alone; each later byte is XORed
                // with the byte decoded just before it and with 0x60, so the bytes must be decoded
                // in order.
                bArr[0] = (byte) (bArr[0] ^ 0x74);
                byte b2 = bArr[0];
                for (int i3 = 1; i3 < bArr.length; i3++) {
                    bArr[i3] = (byte) (bArr[i3] ^ b2);
                    bArr[i3] = (byte) (bArr[i3] ^ 0x60);
                    b2 = bArr[i3];
                }
                return new String(bArr, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Every thread from this factory gets the same decoded name, recomputed on each call.
            thread.setName(decode("007b616963717b", 14));
            return thread;
        }
    }

    public static void execute(Runnable command) {
        InstanceHolder.INSTANCE.primaryExecutor.execute(command);
    }

    public static void executeCached(Runnable command) {
        InstanceHolder.INSTANCE.cachedExecutor.execute(command);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The mask keeps bytes non-negative: (byte) 0xA0 is -96, and without it toHexString would give
     * "ffffffa0". With padding, {0x0F, (byte) 0xA0} becomes "0FA0".
     */
    public static String bytesToHex(byte[] bs) {
        if (bs == null) return "";

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            String s = Integer.toHexString(bs[i] & 0xFF);
            if (s.length() == 1) s = "0" + s;
            sb.append(s.toUpperCase());
        }
        return sb.toString();
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * An empty string gives null; an odd length drops the last digit, and a non-hex character
     * throws NumberFormatException. For "A0", 10 << 4 plus 0 gives 160, stored as the byte -96.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() <= 0) {
            return null;
        }
        byte[] bs = new byte[hex.length() / 2];
        for (int i = 0; i < (hex.length() / 2); i++) {
            bs[i] = (byte) ((Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) << 4) + Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return bs;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * The flags check runs only after confirming the context and its ApplicationInfo are non-null,
     * so a null context gives false.
     */
    public static boolean isDebuggable(Context context) {
        return context != null &&
                context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String hashString(String inputString) {
        String hash = "";
        try {
            // Any exception, including one from a null input, is swallowed and leaves the result
            // as an empty string.
            hash = hashBytes(inputString.getBytes(decode("5e64770e70", 112)));
        } catch (Exception e) {
        }
        return hash;
    }

    @Nullable
    public static String getUid() {
        int uid = -1;
        // Native call 66 is tried first; a non-null result is cast to Integer, and Os.getuid is
        // the fallback. A result of -1 turns into null.
        Object ret = HelperJNI.callWithoutException(66, null);
        if (ret != null) {
            uid = (Integer) ret;
        } else {
            uid = Os.getuid();
        }
        if (uid == -1) {
            return null;
        }
        return String.valueOf(uid);
    }

    public static String hashBytes(byte[] bArr) {
        String str = "";
        try {
            // The algorithm name is decoded at run time; the uppercase hex result is twice as long
            // as the digest, and any failure gives an empty string.
            MessageDigest instance = MessageDigest.getInstance(decode("58021075061e1a", 12));
            instance.update(bArr);
            return bytesToHex(instance.digest());
        } catch (Exception e) {
            return str;
        }
    }

    // Decodes a hex-encoded, XOR-chained string
    private static String decode(String str, int i) {
        try {
            byte[] bArr = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = (byte) (("0123456789abcdef".indexOf(charArray[(i2 << 1)]) << 4) | "0123456789abcdef".indexOf(charArray[(i2 << 1) + 1]));
            }
            // Unlike the first byte's fixed constant, the constant for the later bytes comes from
            // the caller's second argument XOR 21.
            byte b = (byte) (i ^ 21);
            bArr[0] = (byte) (bArr[0] ^ 11);
            byte b2 = bArr[0];
            for (int i3 = 1; i3 < bArr.length; i3++) {
                bArr[i3] = (byte) (bArr[i3] ^ b2);
                bArr[i3] = (byte) (bArr[i3] ^ b);
                b2 = bArr[i3];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String queryHelper(String str) {
        // Native call 52 takes the query string; a null or empty result turns into an empty
        // string, and a non-String result would fail the cast.
        Object ret = HelperJNI.callWithoutException(52, new Object[]{str});
        if (null == ret) {
            return "";
        } else {
            String arg = (String) ret;
            return TextUtils.isEmpty(arg) ? "" : arg;
        }
    }

}
