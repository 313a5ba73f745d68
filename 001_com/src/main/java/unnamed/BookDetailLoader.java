/*
 * Loads book detail data for the book and mode fixed at construction. getData passes them to
 * BookDetailModel.fetchBookDetail and subscribes the result on the RxJava io scheduler.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.detail.model.response.BookDetailResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 书籍详情数据加载
 */

public class BookDetailLoader extends BaseDataLoader<BookDetailResponse> {

    private final String bookId;
    private final String mode;

    public final BookDetailModel bookDetailModel;

    public BookDetailLoader(String bookId, String mode) {
        this.bookId = bookId;
        this.mode = mode;
        bookDetailModel = new BookDetailModel();
    }

    /**
     * Callers can ask for another book or mode here; subscribeOn moves the fetch off the calling
     * thread.
     */
    public Observable<BookDetailResponse> getBookDetail(String bookId, String mode) {
        return bookDetailModel.fetchBookDetail(bookId, mode).subscribeOn(Schedulers.io());
    }


    @NonNull
    @Override
    public Observable<BookDetailResponse> getData() {
        return getBookDetail(bookId, mode);
    }
}
