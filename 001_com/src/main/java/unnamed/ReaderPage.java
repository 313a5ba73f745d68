package unnamed;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * A laid-out page of the reader: where it starts in its chapter, its state and whether it holds a
 * bookmark. Page state 0 is a text page that is ready, 1 is loading, 2 is a page that failed.
 */
public abstract class ReaderPage {
    /**
     * Page types: 0 a page being loaded, 1 a text page, 2 a purchase page, 3 a chapter's end page.
     */
    public static final int TYPE_TEXT = 1;

    public static final int STATE_READY = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    public abstract boolean hasBookmark();

    public abstract KMBook getBook();

    public abstract KMChapter getChapter();

    public int getPageType() {
        return TYPE_TEXT;
    }

    /**
     * The cursor at the page's first word; null when the page is not laid out over paragraphs.
     */
    public ZLTextWordCursor getWordCursor() {
        return null;
    }

    public abstract ZLTextFixedPosition getFixedPosition();

    public int getPageState() {
        return STATE_READY;
    }
}
