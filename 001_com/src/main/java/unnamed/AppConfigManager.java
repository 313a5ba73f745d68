package unnamed;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.torlebex.qmmodulecore.appinfo.entity.AppThemeEntity;

/**
 * The app's remote configuration as kept on the device (store "app_config"): the links of the
 * legal and help pages, feature switches and the remote theme. A key never received reads as its
 * default (no link, switch off, comments on).
 */
public class AppConfigManager {
    public static final String STORE_NAME = "app_config";
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    private KeyValueStore store() {
        return KeyValueStore.get(AppContextHolder.getContext(), STORE_NAME);
    }

    private String get(String key) {
        return store().getString(key, "");
    }

    public String getPrivacyPolicyUrl(Context context) {
        return get("privacy_policy_url");
    }

    public String getPrivacyProtocolUrl(Context context) {
        return get("privacy_protocol_url");
    }

    public String getUserPolicyUrl(Context context) {
        return get("user_policy_url");
    }

    public String getUserProtocolUrl(Context context) {
        return get("user_protocol_url");
    }

    public String getUserAgreementUrl(Context context) {
        return get("user_agreement_url");
    }

    public String getChildInfoUrl(Context context) {
        return get("child_info_url");
    }

    public String getChildPrivacyUrl(Context context) {
        return get("child_privacy_url");
    }

    public String getChildProtocolUrl(Context context) {
        return get("child_protocol_url");
    }

    public String getYoungPolicyUrl(Context context) {
        return get("young_policy_url");
    }

    public String getYoungAppealUrl(Context context) {
        return get("young_appeal_url");
    }

    public String getTeenagerCivilizationProtocolUrl(Context context) {
        return get("teenager_civilization_protocol_url");
    }

    public String getReportUrl(Context context) {
        return get("report_url");
    }

    public String getVipUrl(Context context) {
        return get("vip_url");
    }

    public String getQmStandard(Context context) {
        return get("qm_standard");
    }

    public String getIsWhite(Context context) {
        return get("is_white");
    }

    public String getShumengEnabled(Context context) {
        return get("shumeng_enabled");
    }

    public String getKocShortStoryWordTime() {
        return get("koc_short_story_word_time");
    }

    /**
     * 1 when young mode is on.
     */
    public int getYoungModeStatus(Context context) {
        return store().getInt("young_mode_status", 0);
    }

    /**
     * "0" switches book comments off.
     */
    public String getBookCommentSwitch(Context context) {
        return store().getString("book_comment_switch", "1");
    }

    public boolean isBookCommentEnabled() {
        return !"0".equals(getBookCommentSwitch(AppContextHolder.getContext()));
    }

    /** Book tickets (votes) are on unless the config's "book_ticket_switch" is "0". */
    public boolean isTicketOn() {
        return !"0".equals(store().getString("book_ticket_switch", "1"));
    }

    public boolean isOnlineEarningMode() {
        return "1".equals(get("online_earning_mode"));
    }

    public boolean isGreyTheme3() {
        return "1".equals(get("grey_theme"));
    }

    /**
     * Whether launch-time measuring is switched off.
     */
    public boolean isDisabled() {
        return "1".equals(get("launch_monitor_disabled"));
    }

    /**
     * The user agreed to the privacy terms (the privacy notice was shown and accepted).
     */
    public boolean isPrivacyAgreed(Context context) {
        return DeviceInfo.getInstance().hasPrivacyTipsShown(context);
    }

    public AppThemeEntity getRemoteThemeEntity() {
        String json = get("remote_theme");
        AppThemeEntity entity = null;
        if (!json.isEmpty()) {
            try {
                entity = GsonProvider.getInstance().getGson().fromJson(json, AppThemeEntity.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        return entity == null ? new AppThemeEntity() : entity;
    }
}
