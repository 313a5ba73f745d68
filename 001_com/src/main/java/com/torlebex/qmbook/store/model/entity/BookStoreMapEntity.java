package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the book-store list, flattened from a section: a section title or a row of books. itemType picks the view holder (see BookStoreTabAdapter).
 */
public class BookStoreMapEntity implements INetEntity {
    public static final int ITEM_TYPE_SECTION_HEADER = 1;
    public static final int ITEM_TYPE_TWO_BOOKS = 2;
    /** Two books a row with their scores; the young store's high-score pages use it. */
    public static final int ITEM_TYPE_TWO_SCORE_BOOKS = 3;
    /** The daily picks: the first book featured, the others in a four-book grid, all in one row. */
    public static final int ITEM_TYPE_DAILY_PICKS = 4;
    /** An editor's comment on one book, one book a row. */
    public static final int ITEM_TYPE_EDITOR_COMMENT = 5;

    private int itemType;
    private String pageType;
    private BookStoreSectionHeaderEntity sectionHeader;
    private BookStoreBookEntity book;
    private List<BookStoreBookEntity> books;
    private boolean firstItemInModule;
    private boolean lastItemInModule;
    private boolean lastModule;
    private boolean hideBottomLine;
    private boolean showTopRound;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public BookStoreSectionHeaderEntity getSectionHeader() {
        return sectionHeader;
    }

    public void setSectionHeader(BookStoreSectionHeaderEntity sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public BookStoreBookEntity getBook() {
        return book;
    }

    /**
     * A single book is also the row's book list, so holders reading getBooks() see it.
     */
    public void setBook(BookStoreBookEntity book) {
        this.book = book;
        if (books == null && book != null) {
            books = new ArrayList<>();
            books.add(book);
        }
    }

    public List<BookStoreBookEntity> getBooks() {
        return books;
    }

    public void setBooks(List<BookStoreBookEntity> books) {
        this.books = books;
    }

    public boolean isFirstItemInModule() {
        return firstItemInModule;
    }

    public void setFirstItemInModule(boolean firstItemInModule) {
        this.firstItemInModule = firstItemInModule;
    }

    public boolean isLastItemInModule() {
        return lastItemInModule;
    }

    public void setLastItemInModule(boolean lastItemInModule) {
        this.lastItemInModule = lastItemInModule;
    }

    public boolean isLastModule() {
        return lastModule;
    }

    public void setLastModule(boolean lastModule) {
        this.lastModule = lastModule;
    }

    public boolean isHideBottomLine() {
        return hideBottomLine;
    }

    public void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
    }

    public boolean isShowTopRound() {
        return showTopRound;
    }

    public void setShowTopRound(boolean showTopRound) {
        this.showTopRound = showTopRound;
    }

    /**
     * A word of a flow row: its title and its text and fill colours.
     */
    public static class FlowEntity implements INetEntity {
        private String title;
        private String jump_url;
        private int textColor;
        private int solidColor;

        public String getTitle() {
            return title;
        }

        public String getJump_url() {
            return jump_url;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getSolidColor() {
            return solidColor;
        }
    }
}
