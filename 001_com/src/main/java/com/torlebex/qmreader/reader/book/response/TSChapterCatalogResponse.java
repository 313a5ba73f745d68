/*
 * Wraps a chapter catalog reply: the data holds an inner ChapterEntity whose chapters list
 * contains ChapterCatalogEntity items.
 */
package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.ChapterCatalogEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.ArrayList;

public class TSChapterCatalogResponse extends BaseResponse {
    private ChapterEntity data;

    public ChapterEntity getData() {
        return data;
    }

    public class ChapterEntity {
        private ArrayList<ChapterCatalogEntity> chapters;

        /**
         * Returns the stored list itself, so any change a caller makes to it also changes this
         * response.
         */
        public ArrayList<ChapterCatalogEntity> getChapters() {
            return chapters;
        }
    }
}
