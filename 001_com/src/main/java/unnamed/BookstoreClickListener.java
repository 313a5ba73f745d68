package unnamed;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * What a book-store page does on a book, a story or the gender choice.
 */
public interface BookstoreClickListener {

    void onBookClick(BookStoreBookEntity book);

    void onStoryClick(BookStoreBookEntity book);

    /**
     * @param gender "1" male, "2" female
     */
    void onGenderSelected(String gender);
}
