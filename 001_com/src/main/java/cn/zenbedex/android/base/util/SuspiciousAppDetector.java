package cn.zenbedex.android.base.util;

import android.content.pm.PackageManager;

import cn.zenbedex.android.collect.DeviceInfoCollector;

public final class SuspiciousAppDetector {
    
    static {
        decode("584d43020d42494c501a0258560c164b575652", 123);
        decode("5818165758171c19054f570d0359541f063c261615111a08434e050213", 46);
        decode("58515f1e115e55504c061e444a10124c5d415e55535a1d074c4b5a", 103);
        decode("58272968672823263a7068323c66643a2b372823252c", 17);
        decode("581d13525d12191c004a5c000c0902010007164b52131c1a14181d161918", 43);
    }
    
    /**
     * The first byte is also XORed with 0x3B, and the chain key is key ^ 0x3A.
     */
    private static String decode(String text, int key) {
        try {
            int i = text.length() / 2;
            char[] chars = text.toCharArray();
            byte[] bytes = new byte[i];
            int j = 0;
            while (j < i) {
                int k = j * 2;
                int m = ("0123456789abcdef".indexOf(chars[k]) << 4) | "0123456789abcdef".indexOf(chars[(k + 1)]);
                bytes[j] = ((byte)m);
                j++;
            }
            byte b = (byte)(key ^ 0x3A);
            bytes[0] = (byte)(bytes[0] ^ 0x3B);
            byte b2 = bytes[0];
            j = 1;
            while (j < i) {
                bytes[j] = ((byte)(b2 ^ bytes[j] ^ b));
                b2 = bytes[j];
                j += 1;
            }
            text = new String(bytes, "UTF-8");
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static final String[] SUSPICIOUS_PACKAGES = new String[]{  
        decode("5838367778373c39256f772d2379633e222327", 14),
        decode("587d73323d72797c602a3268663c3e60716d72797f76312b606776", 75),
        decode("5868662728676c69753f277d7329246f764c566665616a78333e757263", 94),
        decode("587b75343b747f7a662c3a666a6f64676661702d34757a7c727e7b707f7e", 77),
        decode("585e50111e515a5f4309114b451f1d43524e515a5c55", 104)
    };
    
    public static boolean isSuspicious(PackageManager packageManager) {
        int matchCount = 0;
        // Bound matches the five entries; keep it in step with the array length.
        for (int j = 0; j < 5; ++j) {
            // Any non-null result from findPackage counts as a match.
            if (DeviceInfoCollector.getPackageInfo(packageManager, SUSPICIOUS_PACKAGES[j]) != null) {
                matchCount++;
            }
        }
        // At least three of the five must be found; one or two still returns false.
        return matchCount >= 3;
    }
}
