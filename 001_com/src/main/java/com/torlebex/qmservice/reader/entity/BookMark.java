package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * A bookmark: a place in a chapter of a book, with the text that starts there.
 */
public class BookMark implements Serializable {
    private String book_id;
    private String chapter_id;
    private String chapter_name;
    private int chapterIndex;
    private int paragraph_index;
    private int element_index;
    private String content;
    private long create_time;
    /**
     * "0" a page bookmark, "1" an underline; -1 unknown.
     */
    private String mk_type = "0";

    public BookMark() {
    }

    public BookMark(String book_id, String chapter_id, String chapter_name, int chapterIndex, int paragraph_index,
                    int element_index, String content, long create_time) {
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.chapterIndex = chapterIndex;
        this.paragraph_index = paragraph_index;
        this.element_index = element_index;
        this.content = content;
        this.create_time = create_time;
    }

    /**
     * What tells two bookmarks of a book apart.
     */
    public String getMarkKey() {
        return chapter_id + "_" + paragraph_index + "_" + element_index;
    }

    public String getMk_type() {
        return mk_type;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getParagraph_index() {
        return paragraph_index;
    }

    public int getElement_index() {
        return element_index;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }
}
