package unnamed;

import android.content.Context;

import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;

/**
 * Login checks before an action: each check emits true when the user is signed in; otherwise it
 * opens the login screen (qmread://user/login, with the tip to show) and emits false, so the
 * action waits for the user's next try. The account checks emit whether the signed-in account may
 * act (not a tourist).
 */
public class LoginChecker {
    public static final String LOGIN_URL = "qmread://user/login";

    public static boolean isLoggedIn() {
        return UserManager2.getInstance().isLoggedIn();
    }

    public static Observable<Boolean> checkLogin(Context context) {
        return checkLogin(context, "", 17);
    }

    /**
     * @param openLogin whether to open the login screen when signed out
     */
    public static Observable<Boolean> checkLogin(Context context, boolean openLogin) {
        if (isLoggedIn()) {
            return Observable.just(true);
        }
        if (openLogin) {
            launchLogin(context);
        }
        return Observable.just(false);
    }

    /**
     * @param tip     the reason shown on the login screen
     * @param gravity where the tip is shown
     */
    public static Observable<Boolean> checkLogin(Context context, String tip, int gravity) {
        if (isLoggedIn()) {
            return Observable.just(true);
        }
        startLoginScreen(context, tip, gravity);
        return Observable.just(false);
    }

    public static Observable<Boolean> checkLogin(Context context, String tip, int gravity, boolean fullScreen, boolean showTip) {
        return checkLogin(context, showTip ? tip : "", gravity);
    }

    public static Observable<Boolean> checkLoginWithTip(Context context, String tip, int gravity, boolean fullScreen) {
        return checkLogin(context, tip, gravity);
    }

    public static Observable<Boolean> checkLoginWithDialog(Context context, String tip, int gravity) {
        return checkLogin(context, tip, gravity);
    }

    public static Observable<Boolean> requestLogin(Context context) {
        return checkLogin(context, "", 17);
    }

    public static Observable<Boolean> requestLogin(Context context, String tip, int gravity) {
        return checkLogin(context, tip, gravity);
    }

    public static Observable<Boolean> requireLogin(Context context, String tip, int gravity, boolean fullScreen) {
        return checkLogin(context, tip, gravity);
    }

    public static Observable<Boolean> startLogin(Context context, String tip, int gravity) {
        return checkLogin(context, tip, gravity);
    }

    public static Observable<Boolean> login(Context context) {
        return checkLogin(context, true);
    }

    public static void launchLogin(Context context) {
        startLoginScreen(context, "", 17);
    }

    /**
     * Whether the signed-in account may comment or follow: signed in and no tourist.
     */
    public static Observable<Boolean> checkAccount(Context context) {
        return Observable.just(isLoggedIn() && !UserManager2.getInstance().isTourist());
    }

    public static Observable<Boolean> checkAccountStatus(Context context) {
        return checkAccount(context);
    }

    public static Observable<Boolean> checkAfterLogin(Context context) {
        return checkAccount(context);
    }

    public static Observable<Boolean> verifyUser(Context context) {
        return checkAccount(context);
    }

    public static String getUserId() {
        return TextUtil.replaceNullString(UserManager2.getInstance().getUserId(), "");
    }

    public static String getAvatar() {
        return getAvatarUrl();
    }

    public static String getAvatarUrl() {
        return TextUtil.replaceNullString(UserManager2.getInstance().getAvatarUrl(AppContextHolder.getContext()), "");
    }

    public static boolean isVip() {
        return UserManager2.getInstance().isVip();
    }

    private static void startLoginScreen(Context context, String tip, int gravity) {
        if (context == null) {
            return;
        }
        new UrlRouter(context, LOGIN_URL)
                .putExtra("INTENT_LOGIN_TIP", tip == null ? "" : tip)
                .putExtra("INTENT_LOGIN_TIP_GRAVITY", gravity)
                .open();
    }
}
