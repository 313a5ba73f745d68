package cn.zenbedex.android.base.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.zenbedex.android.collect.DeviceInfoCollector;

/**
 * 检测指定应用是否安装的工具
 */
public final class InstalledAppChecker {

    static {
        decodeString("2a27296864262e20282828646832336968223f756e27393f383d", 92);
        decodeString("24606138316475686e657674", 14);
    }

    /**
     * Same hex and chained XOR scheme as the other classes, but with its own constants. Returns ""
     * on failure.
     */
    private static String decodeString(String input, int seed) {
        try {
            // 将16进制的字符串转换为byte数组
            byte bs[] = new byte[input.length() / 2];
            char[] in_bytes = input.toCharArray();

            for (int i = 0; i < bs.length; i++) {
                bs[i] = (byte) (("0123456789abcdef".indexOf(in_bytes[i << 1]) << 4)
                        | "0123456789abcdef".indexOf(in_bytes[(i << 1) + 1]));
            }

            final byte M = (byte) (seed ^ 0x77);
            bs[0] ^= 0x49;
            byte prev = bs[0];
            // 每个字节与前一个已解码字节及掩码异或
            for (int i = 1; i < bs.length; i++) {
                bs[i] = (byte) (prev ^ bs[i] ^ M);
                prev = bs[i];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否安装指定应用，或传入的文本包含指定标识
     */
    public static boolean isInstalled(PackageManager pm, String text) {
        // True if the package lookup returns non-null. The text is checked only when the lookup
        // returns null, and null or empty text never matches.
        return DeviceInfoCollector.getPackageInfo(pm, decodeString("2a020c4d41030b050d0d0d414d17164c4d071a504b021c1a1d18", 121)) != null
                || (!TextUtils.isEmpty(text) && text.contains(decodeString("24202178712435282e253634", 78)));
    }
}
