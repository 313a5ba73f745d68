/*
 * Carries the server's illustration data for one book: a per-chapter list, where each chapter
 * holds its id, a have_illustration flag string and its IllustrationBean list.
 * ParaEndWrapperEntity checks that the chapter list is non-empty before treating the response as
 * having illustrations. parallel_num is a public string that the code here only stores and
 * returns.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class IllustrationEntity implements INetEntity {

    private String book_id;//书籍id

    private List<ChapterIllustrationInfo> chapters;//每段章节的插图情况列表

    public String parallel_num;

    public String getParallel_num() {
        return parallel_num;
    }

    public void setParallel_num(String parallel_num) {
        this.parallel_num = parallel_num;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public List<ChapterIllustrationInfo> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterIllustrationInfo> chapters) {
        this.chapters = chapters;
    }

    /**
     * The fields are public and also have accessors. The getter is named getHaveIllustration while
     * the setter is setHave_illustration, so the two names do not form a matching pair.
     */
    public static class ChapterIllustrationInfo implements INetEntity {
        public String chapter_id;//章节id
        /**
         * Kept as the server's raw string; nothing here turns it into a boolean, so each reader
         * has to pick the value it treats as true.
         */
        public String have_illustration;// 是否有插图
        public List<IllustrationBean> illustrations; // 插图列表

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getHaveIllustration() {
            return have_illustration;
        }

        public void setHave_illustration(String have_illustration) {
            this.have_illustration = have_illustration;
        }

        public List<IllustrationBean> getIllustrations() {
            return illustrations;
        }

        public void setIllustrations(List<IllustrationBean> illustrations) {
            this.illustrations = illustrations;
        }
    }
}
