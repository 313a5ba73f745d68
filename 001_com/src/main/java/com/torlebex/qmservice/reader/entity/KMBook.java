package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * A text book of the app (paper book, local file or comic): what the shelf, the reader and the reading record
 * keep of it. Stored as JSON in the {@code km_book} table (book_id, book_type, book_path, group_id, updated).
 */
public class KMBook implements Serializable {
    /**
     * The book type of a local file (KMBookDBProvider.LOCAL_BOOK_TYPE).
     */
    private static final String LOCAL_BOOK_TYPE = "1";
    /**
     * The row number of the book in a list; lists use it to mark rows that are no book (such as a "more" row).
     */
    private int id;
    private String bookId;
    private String bookUrlId;
    private String bookType;
    private String bookName;
    private String bookAuthor;
    private String bookChapterId;
    private String bookChapterName;
    private String bookImageLink;
    /**
     * When the book was last read or updated, in milliseconds.
     */
    private long bookTimestamp;
    private String bookPath;
    private int bookVersion;
    private int bookCorner;
    private String bookLastChapterId;
    private String firstCategory;
    private String secondCategory;
    private String sourceId;
    private String bookLabel;
    private String aliasTitle;
    /**
     * 1 when the book is finished, 0 while it is being written.
     */
    private int bookOverType;
    private String bookChapters;
    private boolean bookInBookshelf;
    private String bookGroupName;
    private String categoryChannel;
    private String sourceName;
    /**
     * True when the user bought the ad-free reading of this book.
     */
    private boolean bookVip;

    /**
     * A local book is a file the user imported; it is found by its path, an online book by its id.
     */
    public boolean isLocalBook() {
        return LOCAL_BOOK_TYPE.equals(bookType);
    }

    public KMBook() {
    }

    public KMBook(String bookId, String bookType, String bookName, String bookAuthor, String bookImageLink,
                  int bookVersion, String bookChapterId, String bookChapterName) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookImageLink = bookImageLink;
        this.bookVersion = bookVersion;
        this.bookChapterId = bookChapterId;
        this.bookChapterName = bookChapterName;
    }

    public KMBook(String bookId, String bookUrlId, String bookType, String bookName, String bookAuthor,
                  String bookChapterId, String bookChapterName, String bookImageLink, long bookTimestamp,
                  String bookPath, int bookVersion, int bookCorner, String bookLastChapterId, String aliasTitle) {
        this.bookId = bookId;
        this.bookUrlId = bookUrlId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookChapterId = bookChapterId;
        this.bookChapterName = bookChapterName;
        this.bookImageLink = bookImageLink;
        this.bookTimestamp = bookTimestamp;
        this.bookPath = bookPath;
        this.bookVersion = bookVersion;
        this.bookCorner = bookCorner;
        this.bookLastChapterId = bookLastChapterId;
        this.aliasTitle = aliasTitle;
    }

    public KMBook(String bookId, String bookUrlId, String bookType, String bookName, String bookAuthor,
                  String bookChapterId, String bookChapterName, String bookImageLink, long bookTimestamp,
                  String bookPath, int bookVersion, int bookCorner, String bookLastChapterId, String firstCategory,
                  String secondCategory, String sourceId, String bookLabel, String aliasTitle) {
        this(bookId, bookUrlId, bookType, bookName, bookAuthor, bookChapterId, bookChapterName, bookImageLink,
                bookTimestamp, bookPath, bookVersion, bookCorner, bookLastChapterId, aliasTitle);
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.sourceId = sourceId;
        this.bookLabel = bookLabel;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookUrlId(String bookUrlId) {
        this.bookUrlId = bookUrlId;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookChapterId() {
        return bookChapterId;
    }

    public void setBookChapterId(String bookChapterId) {
        this.bookChapterId = bookChapterId;
    }

    public String getBookChapterName() {
        return bookChapterName;
    }

    public void setBookChapterName(String bookChapterName) {
        this.bookChapterName = bookChapterName;
    }

    public String getBookImageLink() {
        return bookImageLink;
    }

    public void setBookImageLink(String bookImageLink) {
        this.bookImageLink = bookImageLink;
    }

    public long getBookTimestamp() {
        return bookTimestamp;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public int getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(int bookVersion) {
        this.bookVersion = bookVersion;
    }

    public int getBookCorner() {
        return bookCorner;
    }

    public void setBookCorner(int bookCorner) {
        this.bookCorner = bookCorner;
    }

    public String getBookLastChapterId() {
        return bookLastChapterId;
    }

    public void setBookLastChapterId(String bookLastChapterId) {
        this.bookLastChapterId = bookLastChapterId;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAliasTitle() {
        return aliasTitle;
    }

    public void setAliasTitle(String aliasTitle) {
        this.aliasTitle = aliasTitle;
    }

    public int getBookOverType() {
        return bookOverType;
    }

    public void setBookOverType(int bookOverType) {
        this.bookOverType = bookOverType;
    }

    public void setBookChapters(String bookChapters) {
        this.bookChapters = bookChapters;
    }

    public boolean isBookInBookshelf() {
        return bookInBookshelf;
    }

    public void setBookInBookshelf(boolean bookInBookshelf) {
        this.bookInBookshelf = bookInBookshelf;
    }

    public void setBookGroupName(String bookGroupName) {
        this.bookGroupName = bookGroupName;
    }

    public String getCategoryChannel() {
        return categoryChannel;
    }

    public void setCategoryChannel(String categoryChannel) {
        this.categoryChannel = categoryChannel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean isBookVip() {
        return bookVip;
    }
}
