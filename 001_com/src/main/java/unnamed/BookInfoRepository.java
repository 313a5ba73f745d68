package unnamed;

import com.torlebex.qmreader.reader.book.response.BookInfoResponse;
import com.torlebex.qmreader.reader.model.api.BookServerApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A book's info (title, cover, share texts and link) from /api/v1/book/book-info.
 */
public class BookInfoRepository {
    public Observable<BookInfoResponse> getBookInfo(String bookId) {
        return ModelManager.getInstance().get(BookServerApi.class).getBookInfo(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
