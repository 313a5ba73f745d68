/*
 * Response body whose data field holds the chapter list and its Meta record.
 */
package com.torlebex.qmreader.album.model.response;

import com.torlebex.qmreader.album.model.entity.ChapterEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class ChapterResponse extends BaseResponse {

    public ChapterEntity data;

    public ChapterEntity getData() {
        return data;
    }
}
