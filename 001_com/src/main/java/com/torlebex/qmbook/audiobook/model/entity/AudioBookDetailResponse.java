package com.torlebex.qmbook.audiobook.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer of AlbumApi.getAlbumDetail (an audio album's detail).
 */
public class AudioBookDetailResponse extends BaseResponse {
}
