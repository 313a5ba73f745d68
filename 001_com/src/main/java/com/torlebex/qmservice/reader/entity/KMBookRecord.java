package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * The reading record of a book: where the reader last was and when.
 */
public class KMBookRecord implements Serializable {
    private String bookId;
    private String bookName;
    private String bookType;
    private String bookAuthor;
    private String bookImageLink;
    private String bookChapterId;
    private String bookChapterName;
    private String bookLastChapterId;
    private int bookVersion;
    private int bookCorner;
    /**
     * When the book was last read, in milliseconds.
     */
    private long bookTimestamp;

    public KMBookRecord() {
    }

    public KMBookRecord(String bookId, String bookName, String bookType, String bookAuthor, String bookImageLink,
                        String bookChapterId, String bookChapterName, String bookLastChapterId, int bookVersion,
                        long bookTimestamp) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookType = bookType;
        this.bookAuthor = bookAuthor;
        this.bookImageLink = bookImageLink;
        this.bookChapterId = bookChapterId;
        this.bookChapterName = bookChapterName;
        this.bookLastChapterId = bookLastChapterId;
        this.bookVersion = bookVersion;
        this.bookTimestamp = bookTimestamp;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookType() {
        return bookType;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookImageLink() {
        return bookImageLink;
    }

    public String getBookChapterId() {
        return bookChapterId;
    }

    public String getBookChapterName() {
        return bookChapterName;
    }

    public String getBookLastChapterId() {
        return bookLastChapterId;
    }

    public int getBookVersion() {
        return bookVersion;
    }

    public int getBookCorner() {
        return bookCorner;
    }

    public void setBookCorner(int bookCorner) {
        this.bookCorner = bookCorner;
    }

    public long getBookTimestamp() {
        return bookTimestamp;
    }
}
