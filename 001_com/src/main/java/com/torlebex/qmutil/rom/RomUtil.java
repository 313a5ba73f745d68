package com.torlebex.qmutil.rom;

import android.os.Build;

/**
 * The phone's maker and system.
 */
public class RomUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.BRAND) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                || "HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
