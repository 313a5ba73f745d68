package com.torlebex.qmreader.bridge.ad;

import java.util.Map;

/**
 * Ad state the reader asks the host for.
 */
public interface IAdBridge {

    /**
     * True while no reward for watching a video is in force.
     */
    boolean isVideoRewardExpire();

    /**
     * True while no "no ads" reward is in force.
     */
    boolean isNoAdRewardExpire();

    /**
     * Voice settings of the ad config, e.g. "VOICE_REWARD_LIMIT_COUNT".
     */
    Map<String, Object> getVoiceInitConfig();
}
