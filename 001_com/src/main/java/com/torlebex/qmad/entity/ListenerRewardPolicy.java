/*
 * Holds the listen and voice reward settings, and each getter creates an empty
 * ListenerRewardConfig on first use when the JSON left it out.
 */
package com.torlebex.qmad.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 *  listen: 听书单集解锁广告配置
 *  voice: 听书整本解锁广告配置
 */
public class ListenerRewardPolicy implements INetEntity {

    private ListenerRewardConfig listen;
    private ListenerRewardConfig voice;

    /**
     * The empty config created here is stored, so a setter called on it changes this policy.
     */
    public ListenerRewardConfig getListen() {
        if(listen == null){
            listen = new ListenerRewardConfig();
        }
        return listen;
    }

    public ListenerRewardConfig getVoice() {
        if(voice == null){
            voice = new ListenerRewardConfig();
        }
        return voice;
    }
}
