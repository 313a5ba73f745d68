/*
 * Holds a response, extending BaseResponse, whose data wraps a list of per-book entries with
 * latest-chapter details, a chapter count, completion and status flags. Callers reach each entry
 * through getData().getBooks(), and nothing in these classes guards against a null data or books
 * list. Most string getters pass the stored value through TextUtil.replaceNullString, while the
 * title and tag getters return the raw field. Two getters turn numeric strings into ints.
 */
package com.torlebex.qmreader.bookshelf.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 书籍更新检测接口 response
 */

public class BookUpdateResponse extends BaseResponse {

    /**
     * Public as well as exposed through the accessor pair, so callers may read or replace it
     * either way.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<BooksBean> books;

        public List<BooksBean> getBooks() {
            return books;
        }

        public void setBooks(List<BooksBean> books) {
            this.books = books;
        }

        public static class BooksBean {

            /**
             * Every field except the update time is stored as a string; numeric ones are converted
             * only on read, in getChapterNum and getIsOver.
             */
            private String   download_url;

            private String   id;
            private String   is_over;
            private String   is_voice;
            private String   latest_chapter_id;
            private String   latest_chapter_title;
            private String   chapter_count;
            /**
             * Kept as a raw long and returned unchanged; it is 0 when never set.
             */
            private long   latest_chapter_updated_at;
            private String   status;
            private String   tag_names;

            /**
             * Trims, then parses chapter_count, and any exception yields 0. So " 12 " gives 12,
             * while null, "abc" and "3000000000" (too large for int) all give 0. A real count of
             * zero cannot be told apart from bad input.
             */
            public int getChapterNum() {
                try{
                    return Integer.parseInt(chapter_count.trim());
                }catch (Exception e){
                    return 0;
                }
            }

            public String getDownload_url() {
                return TextUtil.replaceNullString(download_url);
            }


            public String getId() {
                return TextUtil.replaceNullString(id);
            }


            /**
             * Applies the same fallback as getChapterNum to is_over, while getIs_over returns the
             * string form; for example "1" yields 1 and null yields 0.
             */
            public int getIsOver() {
                try{
                    return Integer.parseInt(is_over.trim());
                }catch (Exception e){
                    return 0;
                }
            }

            public String getIs_over() {
                return TextUtil.replaceNullString(is_over);
            }

            public String getIs_voice() {
                return TextUtil.replaceNullString(is_voice);
            }

            public String getLatest_chapter_id() {
                return TextUtil.replaceNullString(latest_chapter_id);
            }

            /**
             * Unlike most neighbouring getters, this returns the field directly, so it may be
             * null.
             */
            public String getLatest_chapter_title() {
                return latest_chapter_title;
            }

            public long getLatest_chapter_updated_at() {
                return latest_chapter_updated_at;
            }

            public String getStatus() {
                return TextUtil.replaceNullString(status);
            }

            /**
             * Also returns the raw field, so a missing value stays null here.
             */
            public String getTag_names() {
                return tag_names;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_over(String is_over) {
                this.is_over = is_over;
            }

            public void setIs_voice(String is_voice) {
                this.is_voice = is_voice;
            }

            public void setLatest_chapter_id(String latest_chapter_id) {
                this.latest_chapter_id = latest_chapter_id;
            }

            public void setLatest_chapter_title(String latest_chapter_title) {
                this.latest_chapter_title = latest_chapter_title;
            }

            public void setLatest_chapter_updated_at(long latest_chapter_updated_at) {
                this.latest_chapter_updated_at = latest_chapter_updated_at;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTag_names(String tag_names) {
                this.tag_names = tag_names;
            }
        }
    }
}
