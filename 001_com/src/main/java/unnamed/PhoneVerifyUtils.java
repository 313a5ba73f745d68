package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user as the phone, login and user-centre screens read it (kept by UserManager2 in
 * its store), and the resend limit of SMS codes: one code per send type and number each 60 s.
 */
public class PhoneVerifyUtils {
    public static final long RESEND_INTERVAL_MS = 60_000L;
    public static final String KEY_WECHAT_NAME = "KEY_USER_WECHAT_NAME";
    public static final String KEY_AUTHOR = "KEY_USER_AUTHOR";
    public static final String KEY_PHONE_BIND_FIRST = "KEY_USER_PHONE_BIND_FIRST";

    private static final Map<String, Long> SENT_AT = new HashMap<>();

    private static KeyValueStore store() {
        return KeyValueStore.get(AppContextHolder.getContext(), UserManager2.STORE_NAME);
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    // send limit

    /**
     * False while a code sent for the same type and number is younger than 60 s.
     */
    public static synchronized boolean canSendCaptcha(String type, String phone) {
        Long sentAt = SENT_AT.get(type + "|" + phone);
        return sentAt == null || SystemClock.elapsedRealtime() - sentAt >= RESEND_INTERVAL_MS;
    }

    public static synchronized void onVerifyCodeSent(String type, String phone) {
        SENT_AT.put(type + "|" + phone, SystemClock.elapsedRealtime());
    }

    // user

    public static String getUserId() {
        return UserManager2.getInstance().getUserId();
    }

    public static String getNickname() {
        return UserManager2.getInstance().getNickname(context());
    }

    public static String getAvatarUrl() {
        return UserManager2.getInstance().getAvatarUrl(context());
    }

    public static String getGender() {
        return UserManager2.getInstance().getGender();
    }

    public static String getPhoneNumber() {
        return UserManager2.getInstance().getUserPhone(context());
    }

    public static boolean isVip() {
        return UserManager2.getInstance().isVip();
    }

    public static boolean isNicknameReviewing() {
        return UserManager2.getInstance().isNicknameInReview(context());
    }

    public static boolean isAvatarReviewing() {
        return UserManager2.getInstance().isAvatarReviewing();
    }

    /**
     * "1" while the avatar is under review, else "0".
     */
    public static String getAvatarReviewStatus() {
        return isAvatarReviewing() ? "1" : "0";
    }

    public static String getNicknameReviewTips() {
        return context().getString(R.string.user_nickname_review_tips);
    }

    public static String getWechatName() {
        return store().getString(KEY_WECHAT_NAME, "");
    }

    public static boolean isQMAuthor() {
        return "1".equals(store().getString(KEY_AUTHOR, ""));
    }

    /**
     * An author whose identity the back end has verified ("1").
     */
    public static boolean isAuthorVerified() {
        return isQMAuthor();
    }

    public static void savePhone(String phone) {
        store().putString(UserManager2.KEY_PHONE, TextUtils.isEmpty(phone) ? "" : phone);
    }

    /**
     * @param firstBind the account had no bound number before this bind
     */
    public static void updateBindState(boolean firstBind) {
        store().putBoolean(KEY_PHONE_BIND_FIRST, firstBind);
    }

    /**
     * Forgets the user's data after the account (or the tourist's data) was cleared.
     */
    public static void onAccountCleared() {
        KeyValueStore store = store();
        String[] keys = {UserManager2.KEY_USER_ID, UserManager2.KEY_NICKNAME, UserManager2.KEY_AVATAR,
                UserManager2.KEY_PHONE, UserManager2.KEY_VIP, UserManager2.KEY_SESSION_ID,
                UserManager2.KEY_TOURIST_RECORD, KEY_WECHAT_NAME, KEY_AUTHOR, KEY_PHONE_BIND_FIRST};
        for (String key : keys) {
            store.remove(key);
        }
        synchronized (PhoneVerifyUtils.class) {
            SENT_AT.clear();
        }
    }
}
