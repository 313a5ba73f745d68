/*
 * Lists the paid reader backgrounds. DataBean holds a list of Background entries, each a set of
 * string fields: name, icons, links and sizes for phone and pad, theme type and version values.
 * Only getId changes its value, by passing it through TextUtil.replaceNullString. Every other
 * getter returns the raw string, which can be null.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 付费皮肤
 */
public class VipWallPaperResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when never set.
         */
        private List<Background> backgrounds;

        public List<Background> getBackgrounds() {
            return backgrounds;
        }

        public void setBackgrounds(List<Background> backgrounds) {
            this.backgrounds = backgrounds;
        }

        public static class Background {
            /**
             * id : 1592477760944
             * name : 小鹿乱撞
             * pad_size : 100KB
             * size : 1.5MB
             * theme_type : 0
             * v : 0
             * ver : 0
             */

            private String icon;
            private String id;
            private String link;
            private String name;
            private String pad_link;
            private String pad_size;
            private String round_icon;
            private String size;
            private String theme_type;
            private String v;
            private String ver;

            public String getIcon() {
                return icon;
            }

            /**
             * The only getter in Background routed through TextUtil.replaceNullString; the other
             * fields are returned exactly as stored.
             */
            public String getId() {
                return TextUtil.replaceNullString(id);
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            /**
             * pad_link and pad_size form a pair separate from link and size; nothing here chooses
             * between the two pairs.
             */
            public String getPad_link() {
                return pad_link;
            }

            public String getPad_size() {
                return pad_size;
            }

            public String getRound_icon() {
                return round_icon;
            }

            public String getSize() {
                return size;
            }

            /**
             * Stays a string, as in the sample where it is 0, so compare it as text, not as a
             * number.
             */
            public String getTheme_type() {
                return theme_type;
            }

            public String getV() {
                return v;
            }

            public String getVer() {
                return ver;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPad_link(String pad_link) {
                this.pad_link = pad_link;
            }

            public void setPad_size(String pad_size) {
                this.pad_size = pad_size;
            }

            public void setRound_icon(String round_icon) {
                this.round_icon = round_icon;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setTheme_type(String theme_type) {
                this.theme_type = theme_type;
            }

            public void setV(String v) {
                this.v = v;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }
        }
    }
}
