package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * 上报切换章节
 */
public class ReportReadChapterResponse extends BaseResponse {
    /**
     * 返回值为空 置为object
     */
    public Object data;
}
