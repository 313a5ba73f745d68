/*
 * Carries two lists of listener banner configs, catalog and player, and marks itself as a network
 * entity through INetEntity; both getters replace null with a new empty list.
 */
package com.torlebex.qmad.qmsdk.model;

import androidx.annotation.NonNull;

import com.torlebex.qmad.entity.ListenerBannerConfig;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说听书 banner 广告参数体
 */
public class AdVoiceBannerWrapperEntity implements INetEntity {

    /**
     * Both lists stay null until set or filled, since neither has an initializer.
     */
    private List<ListenerBannerConfig> catalog, player;

    @NonNull
    public List<ListenerBannerConfig> getCatalog() {
        return catalog == null?new ArrayList<>():catalog;
    }

    @NonNull
    public List<ListenerBannerConfig> getPlayer() {
        return player == null?new ArrayList<>():player;
    }

    public void setCatalog(List<ListenerBannerConfig> catalog) {
        this.catalog = catalog;
    }

    public void setPlayer(List<ListenerBannerConfig> player) {
        this.player = player;
    }

}
