package com.torlebex.qmbook.search.model.entity;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * Hot searches: the words the store's search box cycles through and the hot-word tags.
 */
public class SearchHotResponse extends BaseGenericResponse<SearchHotResponse.SearchHotData> {

    public static class SearchHotData implements INetEntity {
        private List<SearchDisposeEntity> dispose_list;
        private List<HotWordEntity> hot_words;

        public List<SearchDisposeEntity> getDispose_list() {
            return dispose_list;
        }

        public List<HotWordEntity> getHot_words() {
            return hot_words;
        }
    }

    /**
     * A word shown in the search box; defaultTips marks the local hint shown before any word came.
     */
    public static class SearchDisposeEntity implements INetEntity {
        private String content;
        private String jump_url;
        private String stat_code;
        private boolean defaultTips;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getStat_code() {
            return stat_code;
        }

        public boolean isDefaultTips() {
            return defaultTips;
        }

        public void setDefaultTips(boolean defaultTips) {
            this.defaultTips = defaultTips;
        }
    }

    /**
     * A hot-word tag; show_type "1" marks a highlighted word.
     */
    public static class HotWordEntity implements INetEntity {
        private String title;
        private String show_type;
        private String jump_url;

        public String getTitle() {
            return title;
        }

        public String getShow_type() {
            return show_type;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
