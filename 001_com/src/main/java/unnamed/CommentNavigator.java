package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;
import com.torlebex.qmbook.ticket.model.entity.BookTicketIntentEntity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

/**
 * The book module's ways to other screens: book detail, reader, comment pages, user pages, search,
 * the home screen's book-store tab. Each opens its screen's link (qmread://host/path) with the
 * extras the screen reads.
 */
public class CommentNavigator {
    /** Home screen extras: the tab to show and, for the book store, its page key. */
    public static final String INTENT_HOME_TAB_INDEX = "INTENT_HOME_TAB_INDEX";
    public static final String INTENT_TAB_TYPE = "INTENT_TAB_TYPE";

    // ---- book detail ----

    public static void openBookDetail(Context context, String bookId, String source) {
        if (context == null || TextUtil.isEmpty(bookId)) {
            return;
        }
        new UrlRouter(context, "qmread://book/detail-handler")
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("INTENT_FROM", source == null ? "" : source)
                .open();
    }

    public static void openBookDetail(Context context, String bookId, boolean newTask) {
        UrlRouter router = new UrlRouter(context, "qmread://book/detail-handler").putExtra("INTENT_BOOK_ID", bookId);
        if (newTask) {
            router.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!TextUtil.isEmpty(bookId)) {
            router.open();
        }
    }

    public static void startBookDetail(Context context, KMBook book) {
        if (book != null) {
            openBookDetail(context, book.getBookId(), "");
        }
    }

    public static void openBook(Context context, String bookId) {
        openBookDetail(context, bookId, "");
    }

    public static void open(Context context, String bookId) {
        openBookDetail(context, bookId, "");
    }

    public static void openBookWithSource(Context context, String bookId, String title, String from) {
        openBookDetail(context, bookId, from);
    }

    // ---- reader ----

    public static void openBook(Context context, KMBook book, String source) {
        ReaderNavigator.openReader(context, book, source);
    }

    public static void openBook(Context context, KMBook book) {
        ReaderNavigator.openReader(context, book, "");
    }

    public static void openBookWithSource(Context context, KMBook book, String source) {
        ReaderNavigator.openReader(context, book, source);
    }

    public static void openReader(Context context, KMBook book, String source) {
        ReaderNavigator.openReader(context, book, source);
    }

    public static void startReader(Context context, KMBook book, String source) {
        ReaderNavigator.openReader(context, book, source);
    }

    public static void openAudioBook(Context context, CommonBook book) {
        if (book != null && book.getKmBook() != null) {
            openAudioDetail(context, book.getKmBook().getBookId());
        }
    }

    public static void openAudioDetail(Context context, String albumId) {
        new UrlRouter(context, "qmread://book/audio-detail").putExtra("INTENT_BOOK_ID", albumId).open();
    }

    // ---- comments ----

    public static void openBookComment(Context context, String bookId, String source, boolean showKeyboard) {
        new UrlRouter(context, "qmread://book/comment-list")
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("INTENT_COMMENT_FROM", source)
                .putExtra("INTENT_SHOW_KEYBOARD", showKeyboard)
                .open();
    }

    public static void openComment(Context context, String bookId, String commentId, String chapterId, boolean showKeyboard) {
        new UrlRouter(context, "qmread://book/comment-detail")
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("COMMENT_ID", commentId)
                .putExtra("INTENT_CHAPTER_ID", chapterId)
                .putExtra("INTENT_SHOW_KEYBOARD", showKeyboard)
                .open();
    }

    public static void openChapterComment(Context context, String bookId, String chapterId, String bookTitle,
                                          boolean showKeyboard, int requestCode) {
        startForResult(context, new UrlRouter(context, "qmread://book/chapter-comment")
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("INTENT_CHAPTER_ID", chapterId)
                .putExtra("INTENT_BOOK_TITLE", bookTitle)
                .putExtra("INTENT_SHOW_KEYBOARD", showKeyboard), requestCode);
    }

    public static void openRewardPage(Context context, String bookId, String commentSwitch, String from, int requestCode) {
        startForResult(context, new UrlRouter(context, "qmread://book/reward")
                .putExtra("INTENT_BOOK_ID", bookId)
                .putExtra("INTENT_COMMENT_SWITCH", commentSwitch)
                .putExtra("INTENT_FROM", from), requestCode);
    }

    public static void startBookTicket(Context context, BookTicketIntentEntity entity, boolean fromReader) {
        new UrlRouter(context, "qmread://book/book-ticket")
                .putExtra("INTENT_TICKET_DATA", entity)
                .putExtra("INTENT_FROM_READER", fromReader)
                .open();
    }

    public static void navigateToTag(Context context, String title, String tagId, String bookPreference, String from) {
        com.torlebex.qmservice.bookstore.entity.IntentBookCategory category = new com.torlebex.qmservice.bookstore.entity.IntentBookCategory();
        category.setId(tagId);
        category.setTitle(title);
        category.setOver("-99");
        category.setWords("-99");
        category.setSort("-99");
        category.setNeedCategory("1");
        category.setBookChangTitle(false);
        category.setFrom(from);
        if (TextUtil.isNotEmpty(bookPreference)) {
            category.setBookPreference(bookPreference);
        }
        new UrlRouter(context, "qmread://book/tag").putExtra("INTENT_BOOK_MODULE_DATA", category).open();
    }

    // ---- users ----

    public static void openUserHome(Context context, String uid, String bookId) {
        new UrlRouter(context, "qmread://user/home")
                .putExtra("KEY_USER_ID", uid)
                .putExtra("INTENT_BOOK_ID", bookId)
                .open();
    }

    public static void openProfile(Context context, String uid, String bookId) {
        openUserHome(context, uid, bookId);
    }

    public static void openUserProfile(Context context, String uid, String bookId) {
        openUserHome(context, uid, bookId);
    }

    public static void startUserHomePage(Context context, String uid, String bookId) {
        openUserHome(context, uid, bookId);
    }

    /**
     * The user's level (growth) page.
     */
    public static void openPage(Context context) {
        new UrlRouter(context, "qmread://user/level").open();
    }

    // ---- search, web pages ----

    public static void openSearch(Context context) {
        new UrlRouter(context, "qmread://book/search").open();
    }

    public static void openUrl(Context context, String url, boolean backEnable) {
        if (TextUtil.isNotEmpty(url)) {
            RouterManager.getInstance().openUri(context, url);
        }
    }

    public static void openHelpPage(Context context, String url) {
        openUrl(context, url, true);
    }

    public static void startVipPage(Activity activity, String url) {
        openUrl(activity, url, true);
    }

    public static void startReportPage(Activity activity, String reportJson, String url, int type) {
        if (TextUtil.isEmpty(url)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putString("EXTRA_REPORT_ILLEGAL", reportJson);
        new UriRequest(activity, "qmread://main/report").putField(Router.FIELD_INTENT_EXTRA, extras).start();
    }

    // ---- home screen ----

    /**
     * Shows the home screen's tab at tabIndex (1: book store) and, for the book store, its page
     * tabType ("pick", "boy", "girl", "story"); HomeActivity reads both extras.
     */
    public static void openTab(Context context, int tabIndex, String tabType) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_HOME_TAB_INDEX, tabIndex);
        intent.putExtra(INTENT_TAB_TYPE, tabType == null ? "" : tabType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openBookstore(Context context, int tabIndex) {
        openTab(context, tabIndex, "");
    }

    public static void openBookStore(Context context, int tabIndex) {
        openTab(context, tabIndex, "");
    }

    public static void goToBookStore(Context context, int tabIndex) {
        openTab(context, tabIndex, "");
    }

    private static void startForResult(Context context, UrlRouter router, int requestCode) {
        if (context instanceof Activity) {
            try {
                ((Activity) context).startActivityForResult(router.intent, requestCode);
            } catch (android.content.ActivityNotFoundException e) {
                // No screen for the link: nothing opens.
            }
        } else {
            router.open();
        }
    }
}
