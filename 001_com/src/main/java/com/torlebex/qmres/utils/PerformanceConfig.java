package com.torlebex.qmres.utils;

/**
 * Whether this device counts as low-end; views then skip their heavier animations. Off unless the
 * app sets it.
 */
public class PerformanceConfig {
    public static boolean isLowConfig;
}
