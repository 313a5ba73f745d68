package org.geometerplus.fbreader.fbreader;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmservice.reader.entity.BookMark;

import java.util.List;

/**
 * The reading screen's book session as the panels see it: the page factory (the laid-out pages
 * and their bookmarks) and what kind of book is open.
 */
public class FBReaderApp {
    private final PageProvider pageFactory;
    private final boolean localBook;

    public FBReaderApp(PageProvider pageFactory, boolean localBook) {
        this.pageFactory = pageFactory;
        this.localBook = localBook;
    }

    public PageProvider getPageFactory() {
        return pageFactory;
    }

    public List<BookMark> getBookmarkList() {
        return pageFactory.getBookMarks();
    }

    public boolean isLocalBook() {
        return localBook;
    }

    /**
     * True when the page shown already holds a bookmark.
     */
    public boolean isSameBookmark() {
        PageWrapper page = pageFactory.getCurrentPage();
        return page != null && page.hasBookmark();
    }
}
