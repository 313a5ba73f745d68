/*
 * Typed envelope that adds a PlayerConfigData payload in data to the shared fields of
 * BaseResponse, like PlayerBannerConfigResponse does for banners.
 */
package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class PlayerConfigResponse extends BaseResponse implements INetEntity {

    public PlayerConfigData getData() {
        return data;
    }

    public void setData(PlayerConfigData data) {
        this.data = data;
    }

    private PlayerConfigData data;
}
