package unnamed;

import com.torlebex.qmutil.TextUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torlebex.qmbook.comment.view.activity.BookEvalActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * Ways from the book and comment screens to the reader, the book-friend pages, comment details and
 * user pages. Each opens its screen's link (qmread://host/path) with the extras the screen reads.
 */
public class ReaderNavigator {

    /**
     * Opens the reader on the book (at its chapter id when set); source names the entry for the
     * reader's statistics.
     */
    public static void openReader(Context context, KMBook book, String source) {
        if (context == null || book == null || TextUtil.isEmpty(book.getBookId())) {
            return;
        }
        new UrlRouter(context, "qmread://reader/read")
                .putExtra("INTENT_BOOK_DATA", book)
                .putExtra("INTENT_FROM", source == null ? "" : source)
                .open();
    }

    // ---- book-friend circle ----

    public static void startBookFriendActivity(Context context, String tabType, boolean selectTopic) {
        new UrlRouter(context, "qmread://book/book-friend")
                .putExtra("INTENT_TAB_TYPE", tabType)
                .putExtra("INTENT_BOOK_FRIEND_IS_SELECT_TOPIC", selectTopic)
                .open();
    }

    public static void startFindBookActivity(Context context, String tabType) {
        new UrlRouter(context, "qmread://book/find-book").putExtra("INTENT_TAB_TYPE", tabType).open();
    }

    public static void openRescuePage(Context context, String tabPage, String topicId, String tabType) {
        new UrlRouter(context, "qmread://book/book-friend-rescue")
                .putExtra("INTENT_BOOK_FRIEND_TAB_PAGE", tabPage)
                .putExtra("INTENT_BOOK_FRIEND_TOPIC_ID", topicId)
                .putExtra("INTENT_BOOK_FRIEND_TAB_TYPE", tabType)
                .open();
    }

    public static void openTopicDetail(Context context, String tabType, String source, String topicId, String title) {
        new UrlRouter(context, "qmread://book/topic-detail")
                .putExtra("INTENT_TAB_TYPE", tabType)
                .putExtra("INTENT_COMMENT_FROM", source)
                .putExtra("INTENT_BOOK_FRIEND_TOPIC_ID", topicId)
                .putExtra("INTENT_PAGE_TITLE", title)
                .open();
    }

    public static void openBookList(Context context, String topicId, String tabType) {
        new UrlRouter(context, "qmread://book/book-list")
                .putExtra("INTENT_BOOK_FRIEND_TOPIC_ID", topicId)
                .putExtra("INTENT_TAB_TYPE", tabType)
                .open();
    }

    public static void openInteractRank(Context context, String bookId) {
        new UrlRouter(context, "qmread://book/interact-rank").putExtra("INTENT_BOOK_ID", bookId).open();
    }

    public static void openTagPage(Context context, String source, String type, String tagId, boolean a, boolean b) {
        new UrlRouter(context, "qmread://book/comment-tag")
                .putExtra("INTENT_COMMENT_FROM", source)
                .putExtra("INTENT_TAG_TYPE", type)
                .putExtra("INTENT_TAG_ID", tagId)
                .open();
    }

    // ---- comments ----

    public static void openCommentDetailPage(Context context, String commentId, String bookId, String from,
                                             String bookListId, String topicCommentId) {
        new UrlRouter(context, "qmread://book/comment-detail")
                .putExtra("COMMENT_ID", commentId)
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("INTENT_COMMENT_FROM", from)
                .putExtra("INTENT_BOOK_LIST_ID", bookListId)
                .putExtra("INTENT_TOPIC_COMMENT_ID", topicCommentId)
                .open();
    }

    public static void openCommentDetail(Context context, String commentId, String bookId, String chapterId, boolean showKeyboard) {
        CommentNavigator.openComment(context, bookId, commentId, chapterId, showKeyboard);
    }

    public static void openReplyDetail(Context context, String commentId, String bookId, String chapterId) {
        new UrlRouter(context, "qmread://book/reply-detail")
                .putExtra("COMMENT_ID", commentId)
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("INTENT_CHAPTER_ID", chapterId)
                .open();
    }

    /**
     * Opens the page that publishes a book evaluation (level, tags and text) for the book.
     */
    public static void startCommentPublish(Context context, String bookId, String source, boolean showKeyboard) {
        Intent intent = new Intent(context, BookEvalActivity.class).putExtra("INTENT_BOOK_ID", bookId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFoldComment(Context context, String bookId, String tagId) {
        new UrlRouter(context, "qmread://book/fold-comment")
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("INTENT_TAG_ID", tagId)
                .open();
    }

    // ---- users and levels ----

    public static void openUserHomePage(Context context, String uid) {
        CommentNavigator.openUserHome(context, uid, "");
    }

    public static void openUserProfile(Context context, String uid) {
        CommentNavigator.openUserHome(context, uid, "");
    }

    public static void openLevelPage(Context context) {
        new UrlRouter(context, "qmread://user/level").open();
    }

    public static void openOwnLevelPage(Context context) {
        new UrlRouter(context, "qmread://user/level").putExtra("INTENT_IS_MINE", true).open();
    }

    public static void openMyLevelPage(Context context) {
        openOwnLevelPage(context);
    }

    public static void openLevelDetail(Context context) {
        openOwnLevelPage(context);
    }

    public static void openLevelRules(Context context) {
        new UrlRouter(context, "qmread://user/level").putExtra("INTENT_SHOW_RULES", true).open();
    }
}
