/*
 * Wraps one XSChapterEntity as the data of a BaseResponse; it has a getter only.
 */
package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.XSChapterEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class XSChapterResponse extends BaseResponse {

    private XSChapterEntity data;

    public XSChapterEntity getData() {
        return data;
    }
}
