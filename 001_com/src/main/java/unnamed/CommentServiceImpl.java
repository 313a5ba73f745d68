/*
 * Provides the comment service to the router as one shared instance under the key
 * book/comment-service. Each getAuthorityHandlers call builds a new list holding exactly one
 * WebAuthorityHandler, set up with the context, flags and JS control listener passed in.
 * createUniqueString hands the four ids, in the same order, straight to CommentIdUtils.
 */
package unnamed;

import android.content.Context;

import com.sankuai.waimai.router.annotation.RouterService;

import java.util.ArrayList;
import java.util.List;

@RouterService(key = "book/comment-service", singleton = true, interfaces = CommentService.class)
public class CommentServiceImpl implements CommentService {

    @Override
    public List<AuthorityHandler<?>> getAuthorityHandlers(Context mContext, boolean isNewTask, boolean fromWebView,
                                                          boolean loadByX5, boolean backEnable, WebJsBridge.JsControlListener jsControlListener) {
        List<AuthorityHandler<?>> commentAuthorityHandlerList = new ArrayList<>();
        commentAuthorityHandlerList.add(new WebAuthorityHandler(mContext, isNewTask, fromWebView, loadByX5, backEnable, jsControlListener));
        return commentAuthorityHandlerList;
    }

    @Override
    public String createUniqueString(String bookId, String chapterId, String commentId, String replyId) {
        return CommentIdUtils.createUniqueString(bookId, chapterId, commentId, replyId);
    }
}
