package unnamed;

import android.content.Context;

import com.torlebex.qmservice.bookstore.event.RestartBookStoreServiceEvent;

/**
 * Tells the book store that its pages are out of date (the personalized-books setting changed),
 * so that they load anew.
 */
public class BookStoreUpdater {
    private static final BookStoreUpdater INSTANCE = new BookStoreUpdater();
    private Context context;

    public static BookStoreUpdater getInstance() {
        return INSTANCE;
    }

    public BookStoreUpdater withContext(Context context) {
        this.context = context;
        return this;
    }

    public void update() {
        RestartBookStoreServiceEvent.post(RestartBookStoreServiceEvent.EVENT_UPDATE, context);
    }
}
