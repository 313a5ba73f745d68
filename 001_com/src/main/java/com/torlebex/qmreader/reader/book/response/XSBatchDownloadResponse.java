/*
 * Wraps an XSBatchDownloadEntity as the data of a BaseResponse; it has no setter and is null when
 * unassigned.
 */
package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.XSBatchDownloadEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class XSBatchDownloadResponse extends BaseResponse {

    private XSBatchDownloadEntity data;

    public XSBatchDownloadEntity getData() {
        return data;
    }
}
