package com.getui.gs.ias.core;

/**
 * Stand-in for the Getui GS SDK's settings (closed SDK).
 */
public class GsConfig {
    public static volatile String installChannel;
    public static volatile boolean debugEnable;

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
