/*
 * Carries a chapter list plus a Meta record of list-wide flags and counts. Both nested types store
 * every field as a String and convert in their getters: numeric getters parse with Integer.valueOf
 * and fall back to a fixed default on any exception, while flag getters hand the raw value to
 * TextUtil.replaceNullString with "0" as the fallback argument.
 */
package com.torlebex.qmreader.album.model.entity;

import com.km.encryption.api.Security;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class ChapterEntity {

    public List<Chapter> chapter_list;
    public Meta meta;

    public List<Chapter> getChapter_list() {
        return chapter_list;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setChapter_list(List<Chapter> chapter_list) {
        this.chapter_list = chapter_list;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public static class Meta {
        public String chapter_ver;
        public String is_bad_book;
        public String is_voice_black;
        public String free_count;
        public String is_incr;
        public String over;

        /**
         * Null, non-numeric or out-of-int-range text makes valueOf throw and yields -1; for
         * example "12" gives 12 but "v2" gives -1, so a missing value cannot be told apart from a
         * literal "-1".
         */
        public int getChapter_ver() {
            try {
                return Integer.valueOf(chapter_ver);
            } catch (Exception e) {

            }
            return -1;
        }


        public String getIs_bad_book() {
            return TextUtil.replaceNullString(is_bad_book, "0");
        }

        public String getIs_voice_black() {
            return TextUtil.replaceNullString(is_voice_black, "0");
        }

        /**
         * The stored text is decrypted with Security.decrypt, trimmed of surrounding whitespace
         * and then parsed; an exception at any step, including a null decrypt result reaching
         * trim, returns 0.
         */
        public int getFree_count() {
            try {
                return Integer.valueOf(Security.decrypt(null, free_count).trim());
            } catch (Exception e) {

            }
            return 0;
        }

        /**
         * Unlike getChapter_ver, a failed parse here and in getOver returns 0, so a missing value
         * reads the same as "0".
         */
        public int getIs_incr() {
            try {
                return Integer.valueOf(is_incr);
            } catch (Exception e) {

            }
            return 0;
        }


        public int getOver() {
            try {
                return Integer.valueOf(over);
            } catch (Exception e) {

            }
            return 0;
        }

        public void setChapter_ver(String chapter_ver) {
            this.chapter_ver = chapter_ver;
        }

        public void setIs_bad_book(String is_bad_book) {
            this.is_bad_book = is_bad_book;
        }

        public void setIs_voice_black(String is_voice_black) {
            this.is_voice_black = is_voice_black;
        }

        public void setFree_count(String free_count) {
            this.free_count = free_count;
        }

        public void setIs_incr(String is_incr) {
            this.is_incr = is_incr;
        }

        public void setOver(String over) {
            this.over = over;
        }
    }

    /**
     * One chapter entry; only index is converted, while id, title and duration come back exactly
     * as stored.
     */
    public static class Chapter {
        public String id;
        public String index;
        public String title;
        public String duration;

        public String getId() {
            return id;
        }

        /**
         * An absent or unparsable index returns 0, which cannot be told apart from a real index of
         * "0".
         */
        public int getIndex() {
            try {
                return Integer.valueOf(index);
            } catch (Exception e) {

            }
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public String getDuration() {
            return duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
