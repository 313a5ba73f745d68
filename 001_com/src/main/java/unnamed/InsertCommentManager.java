package unnamed;

/**
 * The reader's inserter of comments between paragraphs: it skips books a filter refuses and
 * makes room while an in-chapter ad shows.
 */
public interface InsertCommentManager {

    interface BookIdFilter {
        boolean accept(String bookId);
    }

    void setAdShowing(boolean adShowing);

    void addBookIdFilter(BookIdFilter filter);

    void removeBookIdFilter(BookIdFilter filter);
}
