/*
 * Wraps a single TSChapterEntity as the data of a BaseResponse; it has a getter only.
 */
package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.TSChapterEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class TSChapterResponse extends BaseResponse {
    private TSChapterEntity data;

    public TSChapterEntity getData() {
        return data;
    }
}
