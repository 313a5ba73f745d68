/*
 * Request body that lists, for one book, the chapters whose paragraph comments and illustrations
 * should be loaded. Each chapter is sent with its id and the md5 of its content. Unlike the
 * response entities, it does not implement INetEntity.
 */
package com.torlebex.qmreader.reader.model.entity;

import java.util.List;

/**
 * 段评/插图 请求体
 */
public class ParaEndRequestEntity {
    private String book_id;//书籍id
    private List<ChapterBody> chapters;//段评需要加载的章节

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public List<ChapterBody> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterBody> chapters) {
        this.chapters = chapters;
    }


    /**
     * One requested chapter. chapter_md5 pairs the id with the content the client holds, and both
     * are sent exactly as set, so an unset value stays null.
     */
    public static class ChapterBody {
        private String chapter_id;//章节id
        private String chapter_md5;//章节内容md5

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getChapter_md5() {
            return chapter_md5;
        }

        public void setChapter_md5(String chapter_md5) {
            this.chapter_md5 = chapter_md5;
        }
    }

}
