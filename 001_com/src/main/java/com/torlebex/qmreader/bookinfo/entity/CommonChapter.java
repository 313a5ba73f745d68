package com.torlebex.qmreader.bookinfo.entity;

import java.io.Serializable;

/**
 * A chapter of either kind of book (a text book's chapter or an album's), as the player and the
 * chapter list show it.
 */
public class CommonChapter implements Serializable {
    private final String bookId;
    private final String chapterId;
    private final String chapterName;

    public CommonChapter(String bookId, String chapterId, String chapterName) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
