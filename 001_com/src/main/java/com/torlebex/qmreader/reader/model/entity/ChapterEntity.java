/*
 * Models a book's chapter list: book-level fields, a list of Chapter entries and a Meta block of
 * per-list flags. Chapter and Meta are plain holders with public fields, and their getters return
 * values unchanged, except Chapter.getTitle, which turns a null title into an empty string. Meta
 * sets chapter_ver to -1 and is_voice_black to "0" at construction, so those values remain when
 * nothing overwrites them.
 */
package com.torlebex.qmreader.reader.model.entity;

import java.util.List;

/**
 * 章节列表
 */
public class ChapterEntity {
    /**
     * This may be null when never set. getChapter_lists returns this same list instance, so
     * changes made through it affect this entity.
     */
    public List<Chapter> chapter_lists;
    public String id;
    public String title;
    public String type;
    public String auto_download;
    public Meta meta;

    public String getAuto_download() {
        return auto_download;
    }

    public List<Chapter> getChapter_lists() {
        return chapter_lists;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setAuto_download(String auto_download) {
        this.auto_download = auto_download;
    }

    @Override
    public String toString() {
        // Includes chapter_lists, whose List.toString calls each Chapter's toString, so a long
        // list produces a long string.
        return "ChapterEntity{" +
                "chapter_lists=" + chapter_lists +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", auto_download='" + auto_download + '\'' +
                ", meta=" + meta +
                '}';
    }

    public static class Chapter {
        public String words;
        public int index;
        public String id;
        public String is_vip;
        public String price;
        public String priceunit;
        public String title;
        public String content_md5;

        public String getContent_md5() {
            return content_md5;
        }

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            // Turns a null title into "", so callers can use the result without a null check; an
            // empty title also returns "".
            return title == null ? "" : title;
        }

        @Override
        public String toString() {
            return "Chapter{" +
                    "id='" + id + '\'' +
                    ", is_vip='" + is_vip + '\'' +
                    ", price='" + price + '\'' +
                    ", priceunit='" + priceunit + '\'' +
                    ", title='" + title + '\'' +
                    ", content_md5='" + content_md5 + '\'' +
                    ", words='" + words + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    public static class Meta {
        /**
         * Starts at -1, so an entity whose version was never assigned can be told apart from a
         * real version 0.
         */
        public int chapter_ver = -1; //章节版本
        public int is_incr;   //是否支持增量更新
        public int over;      //是否大结局
        public int cache_chapter_num;   //缓存章节数
        public String is_bad_book;
        /**
         * Unlike is_bad_book, this field starts as "0" rather than null.
         */
        public String is_voice_black = "0"; //默认非听书黑名单
        public int getCache_chapter_num() {
            return cache_chapter_num;
        }

        public int getChapter_ver() {
            return chapter_ver;
        }

        public String getIs_bad_book() {
            return is_bad_book;
        }

        public int getIs_incr() {
            return is_incr;
        }
        public int getOver() {
            return over;
        }

        public void setIs_bad_book(String is_bad_book) {
            this.is_bad_book = is_bad_book;
        }

        public String getIs_voice_black() {
            return is_voice_black;
        }

        public void setIs_voice_black(String is_voice_black) {
            this.is_voice_black = is_voice_black;
        }

        @Override
        public String toString() {
            return "Meta{" +
                    "chapter_ver=" + chapter_ver +
                    ", is_incr=" + is_incr +
                    ", over=" + over +
                    ", cache_chapter_num=" + cache_chapter_num +
                    ", is_bad_book='" + is_bad_book + '\'' +
                    ", is_voice_black='" + is_voice_black + '\'' +
                    '}';
        }
    }
}
