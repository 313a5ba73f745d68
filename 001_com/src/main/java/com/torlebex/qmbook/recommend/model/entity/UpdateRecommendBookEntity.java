/*
 * Carries the state of one recommended-book slot as it rotates. It holds the book now shown, its
 * index within the current candidate list, title and description texts, and statistics parameters
 * for that book. Two flags tell consumers whether the recommended set changed and whether the same
 * book is being shown again, so they can skip needless redraws or reports.
 */
package com.torlebex.qmbook.recommend.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐书籍更新实体
 */
public class UpdateRecommendBookEntity implements INetEntity {
    private BookStoreBookEntity book;
    /**
     * Position of book within currentList; the two are set separately and are expected to agree.
     */
    private int currentIndex;
    private String recommend_title;
    private String book_title;
    private String recommendDes;
    private List<BookStoreBookEntity> currentList;
    /**
     * Starts true, so an entity whose change flag is never set is treated as a changed set.
     */
    public boolean recommendBooksChanged = true;
    /**
     * Public like recommendBooksChanged, so it can be set either directly or through its setter.
     */
    public boolean isSameRecommendBook;
    /**
     * Statistics key-value pairs sent along with events for the current book.
     */
    private HashMap<String, String> bookStatParams;

    public HashMap<String, String> getBookStatParams() {
        return bookStatParams;
    }

    public void setBookStatParams(HashMap<String, String> bookStatParams) {
        this.bookStatParams = bookStatParams;
    }

    public boolean isSameRecommendBook() {
        return isSameRecommendBook;
    }

    public void setSameRecommendBook(boolean sameRecommendBook) {
        isSameRecommendBook = sameRecommendBook;
    }

    public boolean isRecommendBooksChanged() {
        return recommendBooksChanged;
    }

    public void setRecommendBooksChanged(boolean recommendBooksChanged) {
        this.recommendBooksChanged = recommendBooksChanged;
    }

    @NonNull
    public BookStoreBookEntity getBook() {
        // Lazily stores an empty book when none is set, so the result is never null. Edits to that
        // placeholder persist until setBook replaces it.
        if (book == null) {
            book = new BookStoreBookEntity();
        }
        return book;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public List<BookStoreBookEntity> getCurrentList() {
        return currentList;
    }

    public void setCurrentList(List<BookStoreBookEntity> currentList) {
        this.currentList = currentList;
    }

    public String getRecommendDes() {
        return recommendDes;
    }

    public void setRecommendDes(String recommendDes) {
        this.recommendDes = recommendDes;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public void setBook(BookStoreBookEntity book) {
        this.book = book;
    }
}
