/*
 * Wraps a CommonBook with per-item extras for a read-record list: tracking code and params, page,
 * ticket count, category, end type and several flags. Book-derived getters check for a null book
 * first, so an entity made with the no-arg constructor still answers with empty or false values
 * instead of failing. Some setters return this for chaining while the flag setters return nothing.
 */
package com.torlebex.qmbook.ticket.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;

public class ReadRecordEntity implements INetEntity {
    private CommonBook book;
    private String stat_code;
    private String stat_params;
    private int page;
    private String ticket_num;

    private String category_channel;//书籍所属分类

    private int bookOverType;

    private boolean isCounted;

    private boolean isAudioBook = false;
    private boolean isStory = false;

    public ReadRecordEntity() {

    }

    public ReadRecordEntity(CommonBook bookRecord) {
        this.book = bookRecord;
    }

    @NonNull
    public String getBookId() {
        // A null book becomes an empty string first; the book's id, null or not, then goes through
        // TextUtil.replaceNullString before reaching callers.
        return TextUtil.replaceNullString(book != null ? book.getBookId() : "");
    }

    public String getBookName() {
        // Unlike getBookId, the book's name is returned unfiltered, so a book whose name is null
        // still yields null here.
        return book != null ? book.getBookName() : "";
    }

    public int getBookOverType() {
        return bookOverType;
    }

    public CommonBook getBookRecord() {
        return book;
    }

    public String getCategory_channel() {
        return category_channel;
    }

    public String getChapterName() {
        // The label string is passed as the alternative text for TextUtil.replaceNullString when
        // the book or its chapter name gives nothing.
        return TextUtil.replaceNullString(book != null ? book.getBookChapterName() : "", "封面页");
    }

    /**
     * Returns the same field as getBookRecord; both names reach one CommonBook.
     */
    public CommonBook getCommonBook() {
        return book;
    }

    public String getImageUrl() {
        return book != null ? book.getImageUrl() : "";
    }

    public int getPage() {
        return page;
    }

    @NonNull
    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    public String getStat_params() {
        return stat_params;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    /**
     * 书籍是否已经被移出书架
     */
    public boolean isRemoved() {
        // With no book there is nothing to remove, so the answer is false; otherwise the book's
        // corner value is compared with 2.
        if (book == null) {
            return false;
        }

        return book.getBookCorner() == 2;
    }

    public boolean isAudioBook() {
        return isAudioBook;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public boolean isInShelf() {
        // A null book counts as not on the shelf.
        if (book == null) {
            return false;
        }
        return book.isBookInBookshelf();
    }

    public boolean isStory() {
        return isStory;
    }

    public void setAudioBook(boolean audioBook) {
        isAudioBook = audioBook;
    }

    public void setBookOverType(int bookOverType) {
        this.bookOverType = bookOverType;
    }

    public ReadRecordEntity setBookRecord(CommonBook bookRecord) {
        this.book = bookRecord;
        return this;
    }

    public ReadRecordEntity setCategory_channel(String category_channel) {
        this.category_channel = category_channel;
        return this;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ReadRecordEntity setStat_code(String stat_code) {
        this.stat_code = stat_code;
        return this;
    }

    public ReadRecordEntity setStat_params(String stat_params) {
        this.stat_params = stat_params;
        return this;
    }

    public void setStory(boolean story) {
        isStory = story;
    }

    public ReadRecordEntity setTicket_num(String ticket_num) {
        this.ticket_num = ticket_num;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // Built from the null-guarded getters, so printing an entity without a book does not
        // throw.
        return "{" +
                "bookId='" + getBookId() + '\'' +
                ", bookName='" + getBookName() + '\'' +
                ", chapterName='" + getChapterName() + '\'' +
                ", page=" + page +
                ", ticket_num='" + ticket_num + '\'' +
                ", category_channel='" + category_channel + '\'' +
                ", imageUrl='" + getImageUrl() + '\'' +
                '}';
    }
}
