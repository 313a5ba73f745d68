/*
 * Response for preloaded chapter content; the public data field holds a
 * PreloadChapterContentEntity, returned unchanged by getData.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmreader.reader.model.entity.PreloadChapterContentEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * 预加载章节内容
 */
public class PreloadChapterContentResponse extends BaseResponse {
    public PreloadChapterContentEntity data;

    public PreloadChapterContentEntity getData() {
        return data;
    }
}
