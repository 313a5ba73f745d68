/*
 * Payload for player banners: a list of PlayerBannerInfo entries, each describing one banner's
 * image, text, jump target, stat code and display limits. Every entry field is held as a String,
 * so callers parse numeric ones such as the dismiss duration and show count themselves.
 */
package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class PlayerBannerConfig implements INetEntity {
    public List<PlayerBannerInfo> getList() {
        return list;
    }

    public void setList(List<PlayerBannerInfo> list) {
        this.list = list;
    }

    /**
     * Null until set; getList returns this same list object, so callers that edit it change this
     * config.
     */
    private List<PlayerBannerInfo> list;
    /**
     * One banner entry; as a static nested class it can be built without an outer
     * PlayerBannerConfig.
     */
    public static class PlayerBannerInfo implements INetEntity{
        /**
         * Kept as text, and unlike Stage.getDurationValue no helper here turns it into a number,
         * so an empty or non-numeric value reaches callers as is.
         */
        private String auto_dismiss_duration;
        private String id;
        private String image_link;
        private String jump_url;
        /**
         * Also a String, so checking it against a count of shows means parsing it first.
         */
        private String max_show_count;
        private String stat_code;
        private String text;

        public String getAuto_dismiss_duration() {
            return auto_dismiss_duration;
        }

        public String getId() {
            return id;
        }

        public String getImage_link() {
            return image_link;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getMax_show_count() {
            return max_show_count;
        }

        public String getStat_code() {
            return stat_code;
        }

        public String getText() {
            return text;
        }

        public void setAuto_dismiss_duration(String auto_dismiss_duration) {
            this.auto_dismiss_duration = auto_dismiss_duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setMax_show_count(String max_show_count) {
            this.max_show_count = max_show_count;
        }

        public void setStat_code(String stat_code) {
            this.stat_code = stat_code;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
