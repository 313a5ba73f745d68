/*
 * Holds ad and channel configuration as string keys with default values. Each constant's value is
 * identical to its own name, so a constant can be passed straight to configMap.get to read its
 * default. The static block fills configMap once when the class loads, which makes every key below
 * available from then on. The values are app id entries, numeric codes stored as text, endpoint
 * addresses for reward video and event reporting, and a package name. Callers must parse the
 * numeric values themselves, because every value is a String.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdConfig2 {

    /**
     * These keys hold the per-network default app ids; their map values are template entries
     * rather than real ids.
     */
    public static final String BD_DEFAULT_APPID = "BD_DEFAULT_APPID";
    public static final String GDT_DEFAULT_APPID = "GDT_DEFAULT_APPID";
    public static final String KS_DEFAULT_APPID = "KS_DEFAULT_APPID";
    public static final String TT_DEFAULT_ID = "TT_DEFAULT_ID";
    public static final String QM_DEFAULT_ID = "QM_DEFAULT_ID";
    public static final String JD_DEFAULT_ID = "JD_DEFAULT_ID";
    /**
     * AD_FILTER's default is stored as the text "-999", not as a number.
     */
    public static final String AD_FILTER = "AD_FILTER";
    /**
     * Placement keys, from here through SHELF_AD, each map to a distinct five-digit code in the
     * static block.
     */
    public static final String SPLASH_AD = "SPLASH_AD";
    public static final String BOOK_IN_CHAPTER_AD = "BOOK_IN_CHAPTER_AD";
    public static final String BOOK_SCROLL_AD = "BOOK_SCROLL_AD";
    public static final String BOOK_STOP_AD = "BOOK_STOP_AD";
    public static final String BOOK_BOTTOM_AD = "BOOK_BOTTOM_AD";
    public static final String BOOK_LISTENER_TOP_AD = "BOOK_LISTENER_TOP_AD";
    public static final String BOOK_LISTENER_BOTTOM_AD = "BOOK_LISTENER_BOTTOM_AD";
    public static final String SHELF_AD = "SHELF_AD";
    /**
     * Reward placement keys; their codes are not in key order (for example REWARD_FLOAT_READ_TASK
     * maps to 10146, below REWARD_FLOAT_LISTEN_TASK's 10147).
     */
    public static final String REWARD_BOOK_DOWNLOAD = "REWARD_BOOK_DOWNLOAD";
    public static final String REWARD_REPLACE_AD = "REWARD_REPLACE_AD";
    public static final String REWARD_TEXT_LINK_GET_COIN = "REWARD_TEXT_LINK_GET_COIN";
    public static final String REWARD_CHAPTER_WATCH_VIDEO_FREE_AD = "REWARD_CHAPTER_WATCH_VIDEO_FREE_AD";
    public static final String REWARD_FEEDBACK = "REWARD_FEEDBACK";
    public static final String REWARD_VOICE_UNLOCK_TIME = "REWARD_VOICE_UNLOCK_TIME";
    public static final String REWARD_ALBUM_UNLOCK_CHAPTER = "REWARD_ALBUM_UNLOCK_CHAPTER";
    public static final String REWARD_NO_AD = "REWARD_NO_AD";
    public static final String REWARD_VOICE_GET_COIN = "REWARD_VOICE_GET_COIN";
    public static final String REWARD_AUTO_SCROLL = "REWARD_AUTO_SCROLL";
    public static final String REWARD_DETAIL_BOOKDOWN = "REWARD_DETAIL_BOOKDOWN";
    public static final String REWARD_TEXT_LINK_NO_AD = "REWARD_TEXT_LINK_NO_AD";
    public static final String REWARD_FLOAT_LISTEN_TASK = "REWARD_FLOAT_LISTEN_TASK";
    public static final String REWARD_FLOAT_READ_TASK = "REWARD_FLOAT_READ_TASK";
    public static final String REWARD_CONTINUE_READ_COIN_TASK = "REWARD_CONTINUE_READ_COIN_TASK";
    public static final String AD_AGILE_TOUCH_TEXT = "AD_AGILE_TOUCH_TEXT";
    // 激励广告视频接口地址
    public static final String AD_REWARD_VIDEO_URL = "AD_REWARD_VIDEO_URL";
    // 广告不好看打点
    public static final String AD_BAD_DIG = "AD_BAD_DIG";
    // 广告点击打点
    public static final String AD_CLICK_DIG = "AD_CLICK_DIG";
    // 广告采集打点
    public static final String AD_COLLECT_DIG = "AD_COLLECT_DIG";
    // 微信appid
    public static final String WEIXIN_APPID = "WEIXIN_APPID";
    // 通用包名
    public static final String GENERAL_PACKAGE = "GENERAL_PACKAGE";

    /**
     * This is a public, mutable HashMap, so any code can overwrite or add entries after the static
     * block has run. A lookup of an absent key returns null.
     */
    public static final Map<String, String> configMap = new HashMap<>();


    static {
        configMap.put("BD_DEFAULT_APPID", "YOUR_BD_APP_ID");
        configMap.put("GDT_DEFAULT_APPID", "YOUR_GDT_APP_ID");
        configMap.put("KS_DEFAULT_APPID", "YOUR_KS_APP_ID");
        configMap.put("TT_DEFAULT_ID", "YOUR_TT_APP_ID");
        // Entries are put in a different order from the constants above; HashMap keeps no order,
        // so this has no effect on lookups.
        configMap.put("AD_FILTER", "-999");
        configMap.put("QM_DEFAULT_ID", "YOUR_QM_APP_ID");
        configMap.put("JD_DEFAULT_ID", "YOUR_JD_APP_ID");
        configMap.put("SPLASH_AD", "10105");
        configMap.put("BOOK_IN_CHAPTER_AD", "10106");
        configMap.put("BOOK_SCROLL_AD", "10107");
        configMap.put("BOOK_STOP_AD", "10108");
        configMap.put("BOOK_BOTTOM_AD", "10109");
        configMap.put("BOOK_LISTENER_TOP_AD", "10110");
        configMap.put("BOOK_LISTENER_BOTTOM_AD", "10111");
        configMap.put("SHELF_AD", "10112");
        configMap.put("REWARD_BOOK_DOWNLOAD", "10115");
        configMap.put("REWARD_REPLACE_AD", "10119");
        configMap.put("REWARD_TEXT_LINK_GET_COIN", "10120");
        configMap.put("REWARD_CHAPTER_WATCH_VIDEO_FREE_AD", "10124");
        configMap.put("REWARD_FEEDBACK", "10126");
        configMap.put("REWARD_VOICE_UNLOCK_TIME", "10130");
        configMap.put("REWARD_ALBUM_UNLOCK_CHAPTER", "10131");
        configMap.put("REWARD_NO_AD", "10132");
        configMap.put("REWARD_VOICE_GET_COIN", "10133");
        configMap.put("REWARD_AUTO_SCROLL", "10136");
        configMap.put("REWARD_DETAIL_BOOKDOWN", "10137");
        configMap.put("REWARD_TEXT_LINK_NO_AD", "10138");
        configMap.put("REWARD_FLOAT_LISTEN_TASK", "10147");
        configMap.put("REWARD_FLOAT_READ_TASK", "10146");
        configMap.put("REWARD_CONTINUE_READ_COIN_TASK", "10200");
        configMap.put("AD_AGILE_TOUCH_TEXT", "10194");
        // The address keys that follow map to full endpoint addresses, while GENERAL_PACKAGE maps
        // to a package name.
        configMap.put("AD_REWARD_VIDEO_URL", "https://api-ks.example/api/v1/app/encourage-ads");
        configMap.put("AD_BAD_DIG", "https://dig-cfg.example/api/v1/ad-bad/dig");
        configMap.put("AD_CLICK_DIG", "https://dig-cfg.example/api/v1/ad-click/dig");
        configMap.put("AD_COLLECT_DIG", "https://dig-cfg.example/api/v1/ad-collect/dig");
        configMap.put("WEIXIN_APPID", "YOUR_WEIXIN_APP_ID");
        configMap.put("GENERAL_PACKAGE", "com.example.freader");
    }
}
