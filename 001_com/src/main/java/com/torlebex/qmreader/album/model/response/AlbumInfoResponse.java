/*
 * Response body whose data field holds the parsed album details, which getData returns as stored.
 */
package com.torlebex.qmreader.album.model.response;

import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class AlbumInfoResponse extends BaseResponse {

    public AlbumInfoEntity data;

    public AlbumInfoEntity getData() {
        return data;
    }
}
