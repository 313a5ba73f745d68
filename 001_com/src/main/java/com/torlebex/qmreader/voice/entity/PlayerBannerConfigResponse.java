/*
 * Typed envelope that adds a PlayerBannerConfig payload in data to the shared fields of
 * BaseResponse.
 */
package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class PlayerBannerConfigResponse extends BaseResponse implements INetEntity {
    public PlayerBannerConfig getData() {
        return data;
    }

    public void setData(PlayerBannerConfig data) {
        this.data = data;
    }

    private PlayerBannerConfig data;
}
