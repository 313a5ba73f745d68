package com.torlebex.qmreader.bookinfo.entity;

/**
 * The reading position of a book as the cloud shelf holds it.
 */
public class CloudKMBookInfo {
    private String bookId;
    private String chapterId;
    private String chapterName;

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
