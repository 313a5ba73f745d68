package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

/**
 * Opens the user centre's screens (profile, fans, login, young mode, account) and web pages. Book
 * and comment screens go through CommentNavigator. Screens are named by class, so each opens once
 * it is part of the build.
 */
public class BookNavigator {
    public static final String WEB_ACTIVITY = "com.dalsavel.reader.webview.ui.DefaultX5WebActivity";
    public static final String LOGIN_ACTIVITY = "com.torlebex.qmuser.ui.LoginActivity";
    public static final String FRIEND_LIST_ACTIVITY = "com.torlebex.qmuser.view.FriendListActivity";
    public static final String BOOK_REWARD_LIST_ACTIVITY = "com.torlebex.qmuser.bookreward.view.BookRewardListActivity";
    public static final String VERIFY_CODE_ACTIVITY = "com.torlebex.qmuser.ui.BindVerifyCodeInputActivity";
    public static final String LOGIN_CODE_ACTIVITY = "com.torlebex.qmuser.ui.VerifyCodeInputActivity";
    public static final String YOUNG_PWD_ACTIVITY = "com.torlebex.qmuser.view.YoungModelPwdActivity";
    public static final String LOGOUT_ACCOUNT_ACTIVITY = "com.torlebex.qmuser.view.ApplyLogoutAccountActivity";
    public static final String PHONE_ACTIVITY = "com.torlebex.qmuser.ui.BindPhoneActivity";
    public static final String REBIND_PHONE_ACTIVITY = "com.torlebex.qmuser.view.RebindPhoneActivity";
    /** The app's link to the profile editing screen. */
    public static final String LINK_EDIT_USER_INFO = "freereader://settings_baseinfo";

    private static void start(Context context, String className, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityStarter.start(context, intent);
    }

    /**
     * Starts the intent; a screen missing from the build opens nothing.
     */
    private static class ActivityStarter {
        static void start(Context context, Intent intent) {
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                android.util.Log.w("BookNavigator", "no screen " + intent.getComponent());
            }
        }
    }

    // web pages and links

    /**
     * An http(s) page opens in the app's web screen; any other link goes to the app's links.
     */
    public static void openWebPage(Context context, String url) {
        if (context == null || TextUtil.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Bundle extras = new Bundle();
            extras.putString("url", url);
            start(context, WEB_ACTIVITY, extras);
        } else {
            RouterManager.getInstance().openUri(context, url);
        }
    }

    public static void openUrl(Context context, String url) {
        openWebPage(context, url);
    }

    public static void startWebActivity(Context context, String url) {
        openWebPage(context, url);
    }

    // user pages

    public static void openPersonalPage(Context context, String uid, String bookId) {
        CommentNavigator.openUserHome(context, uid, bookId);
    }

    public static void startUserPage(Context context, String uid, String bookId) {
        CommentNavigator.openUserHome(context, uid, bookId);
    }

    public static void startUserHomePage(Context context, String uid, String bookId) {
        CommentNavigator.openUserHome(context, uid, bookId);
    }

    /**
     * The fans (isFans) or following list of a user.
     */
    public static void jumpToUserPage(Context context, String authorId, String uid, boolean isFans, String localFansCount) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_KEY_AUTHOR_ID", authorId);
        extras.putString("KEY_USER_ID", uid);
        extras.putBoolean("EXTRA_KEY_IS_FROM_FANS", isFans);
        extras.putString("EXTRA_KEY_COMMON_LOCAL_FANS", localFansCount);
        start(context, FRIEND_LIST_ACTIVITY, extras);
    }

    public static void startEditUserInfo(Context context) {
        RouterManager.getInstance().openUri(context, LINK_EDIT_USER_INFO);
    }

    /**
     * The user level pages.
     */
    public static void openPage(Context context) {
        CommentNavigator.openPage(context);
    }

    public static void startLevelPage(Context context) {
        CommentNavigator.openPage(context);
    }

    public static void startLevelIntro(Context context) {
        CommentNavigator.openPage(context);
    }

    public static void startMyLevel(Context context) {
        CommentNavigator.openPage(context);
    }

    public static void startMyLevelPage(Context context) {
        CommentNavigator.openPage(context);
    }

    public static void startOtherLevelPage(Context context) {
        CommentNavigator.openPage(context);
    }

    public static void startVipPage(Context context, String url) {
        openWebPage(context, url);
    }

    /**
     * The VIP privileges page (the configured VIP link), opened from the place named by source.
     */
    public static void startVipPrivilege(Context context, String source) {
        startVipPage(context, AppConfigManager.getInstance().getVipUrl(context));
    }

    // books

    public static void openBook(Context context, KMBook book) {
        CommentNavigator.openBook(context, book);
    }

    public static void openBookDetail(Context context, String bookId) {
        CommentNavigator.openBookDetail(context, bookId, "");
    }

    /**
     * The book's comment list, from the source page (tag, reader and pay flags are not read by the
     * list).
     */
    public static void openBookComment(Context context, String bookId, String source, String tagId,
                                       boolean showKeyboard, boolean fromReader, boolean fromPay) {
        CommentNavigator.openBookComment(context, bookId, source, showKeyboard);
    }

    public static void openRewardList(Context context, String bookId, String commentSwitch, boolean fromPaySuccess) {
        Bundle extras = new Bundle();
        extras.putString("INTENT_BOOK_ID", bookId);
        extras.putString("CURRENT_BOOK_COMMENT_SWITCH", commentSwitch);
        extras.putBoolean("IS_FROM_PAY_SUCCESS_DIALOG", fromPaySuccess);
        start(context, BOOK_REWARD_LIST_ACTIVITY, extras);
    }

    /**
     * The page that gives a reward to the book.
     */
    public static void startBookReward(Context context, String bookId, String commentSwitch, String from) {
        CommentNavigator.openRewardPage(context, bookId, commentSwitch, from, 0);
    }

    // account

    public static void startLoginActivity(Context context) {
        start(context, LOGIN_ACTIVITY, null);
    }

    public static void openLoginPage(Context context) {
        startLoginActivity(context);
    }

    public static void startVerifyCodeActivity(Context context, String phoneNumber, boolean bindCallback, boolean fromLogin) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_PHONE_NUMBER", phoneNumber);
        extras.putString("EXTRA_BIND_CALLBACK", bindCallback ? "1" : "0");
        extras.putString("EXTRA_BIND_FROM", fromLogin ? "1" : "0");
        start(context, fromLogin ? LOGIN_CODE_ACTIVITY : VERIFY_CODE_ACTIVITY, extras);
    }

    public static void openBindPhonePage(Context context, String from) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_BIND_FROM", from);
        start(context, PHONE_ACTIVITY, extras);
    }

    /**
     * Binds a new phone after the old one was verified with the given code.
     */
    public static void startBindPhoneNewActivity(Context context, String verifyCode) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_ORI_VERIFY", verifyCode);
        start(context, REBIND_PHONE_ACTIVITY, extras);
    }

    public static void startLogoutAccountActivity(Context context) {
        start(context, LOGOUT_ACCOUNT_ACTIVITY, null);
    }

    public static void startLogoutResultActivity(Context context, boolean success, String info, String detail) {
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_SUCCESS", success);
        extras.putString("EXTRA_INFO", info);
        extras.putString("EXTRA_DETAIL", detail);
        start(context, "com.torlebex.qmuser.view.LogoutResultActivity", extras);
    }

    // young mode

    public static void openTeenagerPwdPage(Context context, String action) {
        openTeenagerPwdPageWithCode(context, action, "");
    }

    public static void openTeenagerPwdPageWithCode(Context context, String action, String code) {
        Bundle extras = new Bundle();
        extras.putString("YOUNG_PWD_ACTION", action);
        extras.putString("YOUNG_PWD_CODE", code);
        start(context, YOUNG_PWD_ACTIVITY, extras);
    }

    /**
     * Turns young mode on (1) or off (0) and restarts on the matching home screen.
     */
    public static void setTeenagerMode(Context context, int mode) {
        DeviceInfo.getInstance().getSpHelper(context).putInt("KEY_APP_YOUNG_MODEL", mode);
        skipToHome(context, 0);
    }

    public static void setYoungModelStatus(Context context, int mode) {
        setTeenagerMode(context, mode);
    }

    /**
     * Opens the home screen (young or standard, by the stored mode) on the given tab, as the only
     * screen of the task.
     */
    public static void skipToHome(Context context, int tabIndex) {
        Bundle extras = new Bundle();
        extras.putInt(CommentNavigator.INTENT_HOME_TAB_INDEX, tabIndex);
        UriRequest request = new UriRequest(context, "qmread://main/home-handler");
        request.putField(Router.FIELD_INTENT_EXTRA, extras);
        request.start();
    }
}
