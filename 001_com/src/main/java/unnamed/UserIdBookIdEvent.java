package unnamed;

/**
 * Posted by the user page route when it opens a user's page: the user's id and the book it was
 * opened from (either may be empty).
 */
public class UserIdBookIdEvent {
    public final String userId;
    public final String bookId;

    public UserIdBookIdEvent(String userId, String bookId) {
        this.userId = userId;
        this.bookId = bookId;
    }
}
