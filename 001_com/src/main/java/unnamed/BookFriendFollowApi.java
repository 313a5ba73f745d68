package unnamed;

import com.torlebex.qmbook.comment.model.response.BookCommentResponse;
import com.torlebex.qmbook.comment.model.response.BookFriendFollowResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;

/** The book-friend requests of the comment service: the follow feed and a comment's history. */
public class BookFriendFollowApi {

    /** A page of the follow feed; an empty page id asks for the first page. */
    public Observable<BookFriendFollowResponse> getFriendFollowList(String pageId) {
        return api().getFollowList(TextUtil.isEmpty(pageId) ? "1" : "0", TextUtil.replaceNullString(pageId, ""));
    }

    public Observable<BaseGenericResponse<BookCommentResponse>> getBookComments(String bookId, String commentId, String nextId) {
        return api().getCommentHistory(bookId, commentId, nextId);
    }

    private static CommentApi api() {
        return ServiceLocator.getDefault().createProxy(CommentApi.class);
    }
}
