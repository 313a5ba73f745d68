package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user as this device keeps it (store "user"): account, profile, reading preference,
 * young-mode timers and a few "shown once" marks. Without a stored user id the user is a tourist.
 */
public class UserManager2 {
    public static final String STORE_NAME = "user";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_NICKNAME = "KEY_USER_NICKNAME";
    public static final String KEY_AVATAR = "KEY_USER_AVATAR";
    public static final String KEY_AVATAR_REVIEWING = "KEY_USER_AVATAR_REVIEWING";
    public static final String KEY_NICKNAME_REVIEWING = "KEY_USER_NICKNAME_REVIEWING";
    public static final String KEY_GENDER = "KEY_USER_GENDER";
    public static final String KEY_PHONE = "KEY_USER_PHONE";
    public static final String KEY_VIP = "KEY_USER_VIP";
    public static final String KEY_SESSION_ID = "KEY_SESSION_ID";
    public static final String KEY_READ_PREFERENCE = "KEY_READ_PREFERENCE";
    public static final String KEY_PREFERENCE_LOCAL = "KEY_READ_PREFERENCE_LOCAL";
    public static final String KEY_SIGN_IN_DATE = "KEY_SIGN_IN_DATE";
    public static final String KEY_UPLOAD_ENABLED = "KEY_UPLOAD_ENABLED";
    public static final String KEY_PERSONALIZATION = "KEY_PERSONALIZATION_ENABLED";
    public static final String KEY_COMMENT_RULE_SHOWN = "KEY_COMMENT_RULE_SHOWN";
    public static final String KEY_NEW_USER_BONUS_SHOWN = "KEY_NEW_USER_BONUS_SHOWN";
    public static final String KEY_PROTECT_TIME_UNLOCKED = "KEY_PROTECT_TIME_UNLOCKED";
    public static final String KEY_YOUNG_USED_TIME = "KEY_YOUNG_USED_TIME";
    public static final String KEY_YOUNG_USE_START_TIME = "KEY_YOUNG_USE_START_TIME";
    public static final String KEY_YOUNG_MODEL_SETTING = "KEY_YOUNG_MODEL_SETTING";
    public static final String KEY_TOURIST_RECORD = "KEY_TOURIST_RECORD";
    public static final String KEY_LEVEL_ALERT_VERSION = "KEY_LEVEL_ALERT_VERSION";
    public static final String KEY_NOTICE_LATEST_READ_TIME = "KEY_NOTICE_LATEST_READ_TIME";
    public static final String KEY_LAST_RECORD_TIME = "KEY_LAST_RECORD_TIME";
    /** Reading preference "1" is books for boys, "2" books for girls. */
    public static final String PREFERENCE_BOY = "1";

    private static final UserManager2 INSTANCE = new UserManager2();

    public static UserManager2 getInstance() {
        return INSTANCE;
    }

    private KeyValueStore store() {
        return KeyValueStore.get(AppContextHolder.getContext(), STORE_NAME);
    }

    private String get(String key) {
        return store().getString(key, "");
    }

    // account

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getUserId(Context context) {
        return getUserId();
    }

    public String getUid(Context context) {
        return getUserId();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isLogin(Context context) {
        return isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    public boolean isCurrentAccountLoggedIn(Context context) {
        return isLogin();
    }

    public boolean isLoggedOut() {
        return !isLogin();
    }

    public boolean isTourist() {
        return !isLogin();
    }

    public boolean isTouristMode() {
        return isTourist();
    }

    /**
     * True when the action needs the user to sign in first.
     */
    public boolean requiresLogin() {
        return !isLogin();
    }

    public String getSessionId(Context context) {
        return get(KEY_SESSION_ID);
    }

    public void saveSessionId(Context context, String sessionId) {
        store().putString(KEY_SESSION_ID, sessionId);
    }

    // profile

    public String getNickname(Context context) {
        return get(KEY_NICKNAME);
    }

    public String getAvatar(Context context) {
        return get(KEY_AVATAR);
    }

    public String getAvatarUrl(Context context) {
        return get(KEY_AVATAR);
    }

    /**
     * An image link as the image views load it: only absolute http(s) links, else "".
     */
    public String resolveImageUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) ? url : "";
    }

    public boolean getReviewStatus() {
        return store().getBoolean(KEY_AVATAR_REVIEWING, false);
    }

    public boolean isAvatarUnderReview() {
        return getReviewStatus();
    }

    public boolean isAvatarReviewing() {
        return getReviewStatus();
    }

    public boolean isNicknameInReview(Context context) {
        return store().getBoolean(KEY_NICKNAME_REVIEWING, false);
    }

    /**
     * "1" male, "2" female, "" unknown.
     */
    public String getGender() {
        return get(KEY_GENDER);
    }

    public String getUserPhone(Context context) {
        return get(KEY_PHONE);
    }

    public boolean isVip() {
        return isLogin() && store().getBoolean(KEY_VIP, false);
    }

    public boolean isTouristVip(Context context) {
        return isTourist() && store().getBoolean(KEY_VIP, false);
    }

    /**
     * Whether today's check-in is done.
     */
    public boolean isSignedIn() {
        return today().equals(get(KEY_SIGN_IN_DATE));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // reading preference

    public String getReadPreference() {
        return store().getString(KEY_READ_PREFERENCE, PREFERENCE_BOY);
    }

    public String getGenderPreference() {
        return getReadPreference();
    }

    public String getDefaultTabType() {
        return getReadPreference();
    }

    public String getClassifyTabType() {
        return getReadPreference();
    }

    public boolean shouldSavePreference(String preference) {
        return preference != null && !preference.equals(getReadPreference());
    }

    public void savePreference(String preference) {
        store().putString(KEY_READ_PREFERENCE, preference);
    }

    /**
     * Marks that the user chose the preference on this device.
     */
    public void savePreferenceLocally(Context context, boolean chosen) {
        store().putBoolean(KEY_PREFERENCE_LOCAL, chosen);
    }

    // settings and marks

    public boolean isUploadEnabled() {
        return store().getBoolean(KEY_UPLOAD_ENABLED, true);
    }

    public boolean isPersonalizationEnabled() {
        return store().getBoolean(KEY_PERSONALIZATION, true);
    }

    /**
     * The comment rules show once: the first call answers true.
     */
    public boolean shouldShowRule() {
        if (store().getBoolean(KEY_COMMENT_RULE_SHOWN, false)) {
            return false;
        }
        store().putBoolean(KEY_COMMENT_RULE_SHOWN, true);
        return true;
    }

    /**
     * The new-user bonus shows once, to a tourist.
     */
    public boolean shouldShowNewUserBonus(Context context) {
        if (!isTourist() || store().getBoolean(KEY_NEW_USER_BONUS_SHOWN, false)) {
            return false;
        }
        store().putBoolean(KEY_NEW_USER_BONUS_SHOWN, true);
        return true;
    }

    public String getLevelAlertVersion() {
        return get(KEY_LEVEL_ALERT_VERSION);
    }

    public void setLevelAlertVersion(String version) {
        store().putString(KEY_LEVEL_ALERT_VERSION, version);
    }

    public String getNoticeLatestReadTime(Context context) {
        return get(KEY_NOTICE_LATEST_READ_TIME);
    }

    public void setNoticeLatestReadTime(Context context, String time) {
        store().putString(KEY_NOTICE_LATEST_READ_TIME, time);
    }

    public String getLastRecordTime(Context context) {
        return get(KEY_LAST_RECORD_TIME);
    }

    public void setTouristRecord(Context context, String record) {
        store().putString(KEY_TOURIST_RECORD, record);
    }

    // young mode

    public void setProtectTimeUnlocked(boolean unlocked) {
        store().putBoolean(KEY_PROTECT_TIME_UNLOCKED, unlocked);
    }

    public void setYoungUsedTime(long usedTime) {
        store().putLong(KEY_YOUNG_USED_TIME, usedTime);
    }

    public void setYoungUseStartTime(long startTime) {
        store().putLong(KEY_YOUNG_USE_START_TIME, startTime);
    }

    public String getYoungModelSetting() {
        return get(KEY_YOUNG_MODEL_SETTING);
    }

    public String getYoungModelSettingJson() {
        return getYoungModelSetting();
    }
}
