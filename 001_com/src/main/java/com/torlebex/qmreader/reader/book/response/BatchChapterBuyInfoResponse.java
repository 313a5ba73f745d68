package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.BatchChapterBuyInfoEntity;

/**
 * BaseResponse is not imported, so it is this package's own class, not the qmsdk one.
 */
public class BatchChapterBuyInfoResponse extends BaseResponse {

    private BatchChapterBuyInfoEntity data;

    public BatchChapterBuyInfoEntity getData() {
        return data;
    }

    public void setData(BatchChapterBuyInfoEntity batchChapterBuyInfoEntity) {
        this.data = batchChapterBuyInfoEntity;
    }
}
