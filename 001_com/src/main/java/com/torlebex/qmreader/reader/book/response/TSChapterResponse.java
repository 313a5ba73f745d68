package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.TSChapterEntity;

/**
 * BaseResponse here is this package's own class, not the qmsdk one.
 */
public class TSChapterResponse extends BaseResponse {
    private TSChapterEntity data;

    public TSChapterEntity getData() {
        return data;
    }
}
