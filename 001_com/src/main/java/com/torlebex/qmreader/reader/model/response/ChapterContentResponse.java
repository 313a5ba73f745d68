/*
 * Response for a chapter-content request; the payload sits in the public data field as a
 * ChapterContentEntity, read through getData.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmreader.reader.model.entity.ChapterContentEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * 获取章节内容
 */
public class ChapterContentResponse extends BaseResponse {
    public ChapterContentEntity data;

    public ChapterContentEntity getData() {
        return data;
    }
}
