package unnamed;

import com.torlebex.qmservice.reader.entity.BookMark;

/**
 * A row of the bookmark list: the bookmark and the name of its chapter.
 */
public class BookmarkItem {
    private final BookMark bookMark;
    private final String chapterName;

    public BookmarkItem(BookMark bookMark, String chapterName) {
        this.bookMark = bookMark;
        this.chapterName = chapterName;
    }

    public BookMark getBookMark() {
        return bookMark;
    }

    public String getChapterName() {
        return chapterName;
    }
}
