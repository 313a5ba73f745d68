package com.torlebex.qmutil.devices;

import android.os.Build;

/**
 * Device checks of the ad layer.
 */
public class DevicesUtil {

    /**
     * True on an x86 device (emulators), where some ad SDKs do not run.
     */
    public static boolean isX86Device() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("x86");
    }
}
