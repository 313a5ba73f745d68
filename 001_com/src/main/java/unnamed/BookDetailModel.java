package unnamed;

import com.torlebex.qmbook.detail.model.api.BookDetailServerApi;
import com.torlebex.qmbook.detail.model.response.BookDetailResponse;

import io.reactivex.Observable;

/**
 * Fetches a book's detail from the back end.
 */
public class BookDetailModel {
    private final BookDetailServerApi api = ServiceLocator.getDefault().createProxy(BookDetailServerApi.class);

    public Observable<BookDetailResponse> fetchBookDetail(String bookId, String mode) {
        return api.getBookDetail(bookId, mode);
    }
}
