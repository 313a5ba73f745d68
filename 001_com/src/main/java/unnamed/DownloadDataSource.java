package unnamed;

/**
 * The reader's chapter downloads; an item tells how the download of a book's chapters stands.
 */
public class DownloadDataSource {
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;

    public static class ChapterDataSourceItem {
        private final String bookId;
        public final int status;

        public ChapterDataSourceItem(String bookId, int status) {
            this.bookId = bookId;
            this.status = status;
        }

        public String getBookId() {
            return bookId;
        }

        public int getStatus() {
            return status;
        }
    }
}
