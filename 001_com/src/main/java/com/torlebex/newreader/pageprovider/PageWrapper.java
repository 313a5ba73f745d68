package com.torlebex.newreader.pageprovider;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.ui.ReaderTopView;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;

import unnamed.ReaderPage;

/**
 * One page of a chapter: the chapter it belongs to and the range of the chapter's text it shows.
 */
public class PageWrapper extends ReaderPage {
    /**
     * The book's cover page, before the first chapter (chapter index -1).
     */
    public static final int TYPE_COVER = 4;

    private final KMChapter chapter;
    private final int chapterIndex;
    private final int pageIndex;
    private final int pageCount;
    private final CharSequence chapterText;
    private final int startPosition;
    private final int endPosition;
    private boolean bookmarked;
    private PageListener pageListener;
    private KMBook book;
    private ReaderTopView topView;

    public PageWrapper(KMChapter chapter, int chapterIndex, int pageIndex, int pageCount, CharSequence chapterText,
                       int startPosition, int endPosition) {
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.chapterText = chapterText;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public KMChapter getChapter() {
        return chapter;
    }

    public String getChapterId() {
        return chapter.getChapterId();
    }

    /**
     * Index of the chapter in the book's chapter list, from 0.
     */
    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isChapterLastPage() {
        return pageIndex == pageCount - 1;
    }

    /**
     * Offset of the page's first character in the chapter's text.
     */
    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public CharSequence getText() {
        return chapterText.subSequence(startPosition, endPosition);
    }

    /**
     * The book the page belongs to, once the screen has set it on the page provider.
     */
    @Override
    public KMBook getBook() {
        return book;
    }

    void setBook(KMBook book) {
        this.book = book;
    }

    /**
     * The header view showing this page's title, set while the page is shown.
     */
    public void setTopView(ReaderTopView topView) {
        this.topView = topView;
    }

    public ReaderTopView getTopView() {
        return topView;
    }

    /**
     * The cover page of the book, put before its first chapter; its chapter has the id "COVER".
     */
    static PageWrapper cover(KMBook book) {
        PageWrapper cover = new PageWrapper(new KMChapter(book.getBookId(), "COVER", book.getBookName(), 0, null), -1, 0, 1, "", 0, 0);
        cover.setBook(book);
        return cover;
    }

    public boolean isCover() {
        return chapterIndex < 0;
    }

    @Override
    public int getPageType() {
        return isCover() ? TYPE_COVER : super.getPageType();
    }

    public boolean isReady() {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
        if (pageListener != null) {
            pageListener.onPageUpdated(this);
        }
    }

    @Override
    public boolean hasBookmark() {
        return bookmarked;
    }

    /**
     * The page's start in its chapter: paragraph 0, element 0, the text offset as the character.
     */
    @Override
    public ZLTextFixedPosition getFixedPosition() {
        return new ZLTextFixedPosition(0, 0, startPosition);
    }

    /**
     * The page itself, for callers that hold it as a wrapper.
     */
    public ReaderPage getPage() {
        return this;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PageListener {
        void onPageUpdated(PageWrapper page);

        void refresh();
    }
}
