/*
 * Wraps a BatchChapterBuyInfoEntity as the data of a BaseResponse. Like BookInfoResponse, it has a
 * setter, so the payload can be replaced after creation.
 */
package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.BatchChapterBuyInfoEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class BatchChapterBuyInfoResponse extends BaseResponse {

    private BatchChapterBuyInfoEntity data;

    public BatchChapterBuyInfoEntity getData() {
        return data;
    }

    public void setData(BatchChapterBuyInfoEntity batchChapterBuyInfoEntity) {
        this.data = batchChapterBuyInfoEntity;
    }
}
