/*
 * Contract for showing recommended books, merging stored BookInfo keyed by string, clearing, and
 * requesting ids as an Observable of strings.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface BookListCallback {

    void showBooks(final List<AdResponsePackage> recommendBooks);

    void updateBooks(HashMap<String, BookInfo> daoBooks);

    void clear();

    Observable<String> requestBookIds(@NonNull final List<String> books);
}
