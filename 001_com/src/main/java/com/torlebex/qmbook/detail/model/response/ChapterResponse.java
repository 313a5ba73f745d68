package com.torlebex.qmbook.detail.model.response;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * A book's chapter list (/api/v1/chapter/chapter-list): data.chapter_lists, in reading order.
 */
public class ChapterResponse extends BaseGenericResponse<ChapterResponse.ChapterData> {

    public static class ChapterData implements INetEntity {
        private String id;
        private List<Chapter> chapter_lists;

        public String getId() {
            return id;
        }

        public List<Chapter> getChapter_lists() {
            return chapter_lists;
        }
    }

    public static class Chapter implements INetEntity {
        private String id;
        private String title;
        private int index;
        private String is_vip;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIndex() {
            return index;
        }

        public String getIs_vip() {
            return is_vip;
        }
    }
}
