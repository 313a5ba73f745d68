package unnamed;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

/**
 * The user's login state as the coin (welfare) features see it, and the login they start: a
 * logged-in user goes on at once; otherwise the login page opens and the callback runs once it
 * succeeds. The coin features are enabled for a user who is not logged in (tourist mode).
 */
public class CoinFeatureSwitch {

    public static boolean isLogin() {
        return UserManager2.getInstance().isLogin();
    }

    public static boolean isTourist() {
        return UserManager2.getInstance().isTourist();
    }

    /**
     * A tourist whose tourist data the back end keeps (a tourist record is stored).
     */
    public static boolean isVisitorMode() {
        return isTourist() && !TextUtils.isEmpty(KeyValueStore.get(AppContextHolder.getContext(),
                UserManager2.STORE_NAME).getString(UserManager2.KEY_TOURIST_RECORD, ""));
    }

    public static boolean isEnabled() {
        return UserManager2.getInstance().isTouristMode();
    }

    public static void login(Context context, String tag, LoginCallback callback) {
        login(context, false, tag, callback);
    }

    /**
     * @param fromYoungModel the login starts from a young-mode page
     */
    public static void login(Context context, boolean fromYoungModel, String tag, final LoginCallback callback) {
        if (isLogin()) {
            if (callback != null) {
                callback.onLoginSuccess();
            }
            return;
        }
        BindPhoneManager.getInstance().getUserCallWithStart(tag, context).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean loggedIn) {
                if (Boolean.TRUE.equals(loggedIn) && callback != null) {
                    callback.onLoginSuccess();
                }
            }
        });
    }

    /**
     * Like login, with the reason shown first (a toast of tipsTitle).
     */
    public static void loginWithTips(Context context, String tag, String tipsTitle, int tipsTop, boolean fromYoungModel, LoginCallback callback) {
        if (!isLogin() && !TextUtils.isEmpty(tipsTitle)) {
            android.widget.Toast.makeText(context, tipsTitle, android.widget.Toast.LENGTH_SHORT).show();
        }
        login(context, fromYoungModel, tag, callback);
    }
}
