/*
 * Describes an album: title, cover image, company, caption flag, version, a hue value, a trace id,
 * the voices it offers and a related book. Two nested types carry the per-voice entries and the
 * related book record. Every getter returns its field unchanged, so callers see null wherever
 * nothing was set and must do any parsing themselves.
 */
package com.torlebex.qmreader.album.model.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AlbumInfoEntity {

    /**
     * The title, image link, company, voice list and book fields are public and can be written
     * directly without the setters; the other four are private.
     */
    public String album_title;
    public String album_image_url;
    /**
     * Stored as a String, not a boolean; nothing in this class interprets its value.
     */
    private String has_caption;
    private String version;
    public String company;
    public List<VoiceInfo> voice_list;
    /**
     * Kept as raw text; no colour parsing happens in this class.
     */
    private String dominant_hue;
    private String traceid;
    public RelativeKmBook book;

    public RelativeKmBook getBook() {
        return book;
    }

    public void setBook(RelativeKmBook book) {
        this.book = book;
    }

    public String getDominant_hue() {
        return dominant_hue;
    }

    public void setDominant_hue(String dominant_hue) {
        this.dominant_hue = dominant_hue;
    }

    public String getTraceid() {
        return traceid;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public String getAlbum_image_url() {
        return album_image_url;
    }

    public void setAlbum_image_url(String album_image_url) {
        this.album_image_url = album_image_url;
    }

    public String getHas_caption() {
        return has_caption;
    }

    public void setHas_caption(String has_caption) {
        this.has_caption = has_caption;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Returns the stored list object itself, not a copy.
     */
    public List<VoiceInfo> getVoice_list() {
        return voice_list;
    }

    public void setVoice_list(List<VoiceInfo> voice_list) {
        this.voice_list = voice_list;
    }

    /**
     * One voice option for the album, with its type, id, display name, icon link and audio link,
     * all stored as plain strings.
     */
    @Keep
    public static class VoiceInfo {
        private String voice_type;
        private String voice_id;
        private String voice_name;
        private String icon_url;
        private String voice_url;


        public String getVoice_type() {
            return voice_type;
        }

        public void setVoice_type(String voice_type) {
            this.voice_type = voice_type;
        }

        public String getVoice_id() {
            return voice_id;
        }

        public void setVoice_id(String voice_id) {
            this.voice_id = voice_id;
        }

        public String getVoice_name() {
            return voice_name;
        }

        public void setVoice_name(String voice_name) {
            this.voice_name = voice_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getVoice_url() {
            return voice_url;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }
    }

    /**
     * Book record linked to the album: id, titles, image link, author and type, each a plain
     * string with no conversion.
     */
    @Keep
    public static class RelativeKmBook {

        private String id;
        private String title;
        private String image_link;
        private String alias_title;
        private String author;
        /**
         * The type is plain text here; this class has no mapping of its values.
         */
        private String book_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_link() {
            return image_link;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public String getAlias_title() {
            return alias_title;
        }

        public void setAlias_title(String alias_title) {
            this.alias_title = alias_title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBook_type() {
            return book_type;
        }

        public void setBook_type(String book_type) {
            this.book_type = book_type;
        }

    }
}
