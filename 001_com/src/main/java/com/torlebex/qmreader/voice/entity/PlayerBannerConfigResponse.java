package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmreader.reader.book.response.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Extends the reader's own BaseResponse, not the sdk one the other player responses use.
 */
public class PlayerBannerConfigResponse extends BaseResponse implements INetEntity {
    public PlayerBannerConfig getData() {
        return data;
    }

    public void setData(PlayerBannerConfig data) {
        this.data = data;
    }

    private PlayerBannerConfig data;
}
