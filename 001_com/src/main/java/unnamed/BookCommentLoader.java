/*
 * Loads a book's comments for one comment id as an Observable. getData starts from the first page
 * by passing an empty next id, and fetchComments can be called with a later next id to page on.
 * Both send the API call through RxSchedulers.applySchedulers.
 */
package unnamed;

import com.torlebex.qmbook.comment.model.response.BookCommentResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

public class BookCommentLoader extends BaseDataLoader<BaseGenericResponse<BookCommentResponse>> {
    public final BookFriendFollowApi repository;
    public String bookId;
    public String commentId;

    public BookCommentLoader(String bookId, String commentId) {
        this.repository = new BookFriendFollowApi();
        this.bookId = bookId;
        this.commentId = commentId;
    }

    public Observable<BaseGenericResponse<BookCommentResponse>> fetchComments(String bookId, String commentId, String nextId) {
        return this.repository.getBookComments(bookId, commentId, nextId).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseGenericResponse<BookCommentResponse>> getData() {
        return this.fetchComments(this.bookId, this.commentId, "");
    }
}
