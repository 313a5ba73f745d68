package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The comment area's service: its link handlers and the unique key of a comment draft.
 */
public interface CommentService {

    List<AuthorityHandler<?>> getAuthorityHandlers(Context context, boolean isNewTask, boolean fromWebView,
                                                   boolean loadByX5, boolean backEnable, WebJsBridge.JsControlListener jsControlListener);

    String createUniqueString(String bookId, String chapterId, String commentId, String replyId);
}
