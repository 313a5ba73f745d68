package cn.zenbedex.android.base.util;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.util.PrefsStore;

import java.security.SecureRandom;
import java.util.Locale;

public final class SampleGate {
    static {
        decode("516b323535307c796c6066", 67);
    }

    /**
     * The preference key is a fixed prefix plus CoreUtils.encodeKey of the sample key.
     */
    private static String toKey(String s) {
        return decode("5100595e5e5b1712070b0d4f", 40) + CoreUtils.hashString(s);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    private static String decode(String s, int key) {
        try {
            int len = s.length() / 2;
            char[] ca = s.toCharArray();
            byte[] bs = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(ca[pos]) << 4;
                bs[i] = (byte) ("0123456789abcdef".indexOf(ca[pos + 1]) | high);
            }
            byte km = (byte) (key ^ 56);
            bs[0] = (byte) (bs[0] ^ 37);
            byte t = bs[0];
            for (int i3 = 1; i3 < len; i3++) {
                bs[i3] = (byte) (t ^ bs[i3] ^ km);
                t = bs[i3];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Timestamp stored in hex, count in decimal; rate() parses this same layout.
     */
    public static void record(Context ctx, String sampleKey, long ts, int count) {
        String val = String.format(Locale.US, decode("005352050444", 61), Long.toHexString(ts), Integer.valueOf(count));
        PrefsStore.put(ctx, toKey(sampleKey), val);
    }

    /**
     * nextInt(100) yields 0 to 99. A stored 30 samples about 30% of calls, 0 never samples, and
     * 100 or more always does.
     */
    public static boolean shouldSample(Context ctx, String sampleKey) {
        float rate = rate(ctx, sampleKey);
        return new SecureRandom().nextInt(100) < rate;
    }

    // Stored rate is only valid for one day after its timestamp
    private static int rate(Context ctx, String sampleKey) {
        // A missing value, a missing separator or an unparsable timestamp all give 0.
        String raw = PrefsStore.get(ctx, toKey(sampleKey), "");
        if (TextUtils.isEmpty(raw)) {
            return 0;
        }
        if (!raw.contains(decode("010d", 53))) {
            return 0;
        }
        int pipe = raw.indexOf(decode("014b", 115));
        // Skips the two-character separator.
        String cnt = raw.substring(pipe + 2);
        String ts = raw.substring(0, pipe);
        long when = 0;
        int n = 0;
        try {
            when = Long.parseLong(ts, 16);
            n = Integer.parseInt(cnt);
        } catch (Exception e) {
        }
        // 86400000 ms is 24 hours. A future timestamp gives a negative age and still counts.
        if (System.currentTimeMillis() - when > 86400000) {
            return 0;
        }
        return n;
    }
}
