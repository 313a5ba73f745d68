/*
 * Holds a scene number and a coin count for one floating-button setup, both 0 when absent.
 */
package com.torlebex.qmad.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 悬浮按钮配置
 */
public class WindowAdCoinConfig implements INetEntity {

    private int scene;
    private int coin;

    /**
     * 观看广告获取阅读币数量
     */
    public int getCoin() {
        return coin;
    }

    /**
     * 出现场景
     */
    public int getScene() {
        return scene;
    }
}
