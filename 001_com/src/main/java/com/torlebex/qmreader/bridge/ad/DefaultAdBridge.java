package com.torlebex.qmreader.bridge.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Fallback bridge: no reward is in force and the voice config is empty.
 */
public class DefaultAdBridge implements IAdBridge {
    @Override
    public boolean isVideoRewardExpire() {
        return true;
    }

    @Override
    public boolean isNoAdRewardExpire() {
        return true;
    }

    @Override
    public Map<String, Object> getVoiceInitConfig() {
        return new HashMap<>();
    }
}
