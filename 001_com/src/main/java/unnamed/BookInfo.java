package unnamed;

/**
 * A book on the shelf as the shelf ad request keys it (by book id).
 */
public class BookInfo {
    private final String bookId;
    private final String title;

    public BookInfo(String bookId, String title) {
        this.bookId = bookId;
        this.title = title;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }
}
