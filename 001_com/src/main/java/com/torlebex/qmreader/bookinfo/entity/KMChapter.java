package com.torlebex.qmreader.bookinfo.entity;

import java.io.Serializable;

/**
 * One chapter of a text book, as the chapter list of the back end gives it.
 */
public class KMChapter implements Serializable {
    private String bookId;
    private String chapterId;
    private String chapterName;
    /**
     * Position in the book, from 1.
     */
    private int chapterSort;
    private String chapterMd5;

    public KMChapter() {
    }

    public KMChapter(String bookId, String chapterId, String chapterName, int chapterSort, String chapterMd5) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterSort = chapterSort;
        this.chapterMd5 = chapterMd5;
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

    public int getChapterSort() {
        return chapterSort;
    }

    public String getChapterMd5() {
        return chapterMd5;
    }
}
