/*
 * Turns a book's type string into the matching entity wrapper: "0" and "4" give a novel entity,
 * "2" and "3" an audio entity, and "1" a text entity.
 */
package unnamed;

import com.torlebex.qmservice.reader.entity.KMBook;

public class BookEntityFactory {
    public static BookEntity2 createBookEntity(KMBook baseBook) {
        if (baseBook == null) {
            return null;
        }

        BookEntity2 baseBookEntity = null;
        String bookType = baseBook.getBookType();
        if ("0".equals(bookType) || "4".equals(bookType)) {
            baseBookEntity = new NovelBookEntity(baseBook);
        } else if ("2".equals(bookType) || "3".equals(bookType)) {
            baseBookEntity = new AudioBookEntity(baseBook);
        } else if ("1".equals(bookType)) {
            baseBookEntity = new TextBookEntity(baseBook);
        }

        return baseBookEntity;
    }
}
