/*
 * Response carrying a book's chapter catalogue as a ChapterEntity, with toString handing off to
 * that entity.
 */
package com.torlebex.qmreader.reader.model.response;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.reader.model.entity.ChapterEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * 书籍章节目录
 */
public class ChapterResponse extends BaseResponse {
    public ChapterEntity data;

    public ChapterEntity getData() {
        return data;
    }

    @Override
    @NonNull
    public String toString() {
        // Falls back to a fixed text when data is null, so toString never returns null, as the
        // @NonNull annotation requires.
        if (data != null) {
            return data.toString();
        }
        return "response is empty";
    }
}
