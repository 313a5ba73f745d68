/*
 * Groups string keys for stored settings and flags, with SD-card keys in SdCardKeys and general
 * app keys in AppKeys. The values are compile-time constants, so they are inlined where used, and
 * changing a value makes anything already stored under the old string unreachable.
 */
package unnamed;

/**
 * 存储 KEY
 */

public class PreferenceKeys {

    /**
     * sd卡适配相关key
     */
    public static class SdCardKeys {
        /**
         * The value, not the field name, is the key string; PERMISSION_PRIVACY_TIPS_KEY is the one
         * value here without the KEY_ prefix.
         */
        public static final String USE_NEW_SD_CARD_KEY = "KEY_USE_NEW_SD_CARD";

        public static final String UPDATE_USER_SD_CARD_KEY = "KEY_UPDATE_USER_SD_CARD";

        public static final String PERMISSION_PRIVACY_TIPS_KEY = "PERMISSION_PRIVACY_TIPS";

    }

    /**
     * AppKeys mixes flags, times, counts and uids; the type of each stored value is not recorded
     * here and must match between the writer and the reader.
     */
    public static class AppKeys {
        /**
         * app安装后第一次启动
         */
        public static final String APP_FIRST_USE_KEY = "KEY_APP_FIRST_USE";

        public static final String APP_ON_UPDATED_KEY = "KEY_APP_ON_UPDATED";

        public static final String APP_FIRST_OPEN_TIME_KEY = "KEY_APP_FIRST_OPEN_TIME";

        /**
         * The value starts with LAUNCH_ rather than KEY_, unlike its neighbors.
         */
        public static final String WARM_BOOT_TIME_KEY = "LAUNCH_WARM_BOOT_TIME";

        public static final String EMPTY_VALUE = "";

        public static final String MIIT_PEM_VERSION_KEY = "KEY_APP_MIIT_PEM_VERSION";

        /**
         * 任务中心 华为广告 key
         */
        public static final String TASK_CENTER_HWAD_KEY = "KEY_TASK_CENTER_HWAD";


        /**
         * 是否有crash发生的标志位
         */
        public static final String CRASH_OCCUR_TAG_KEY = "KEY_CRASH_OCCUR_TAG";

        /**
         * Keep every value in AppKeys unique, since two constants sharing a string would address
         * the same entry.
         */
        public static final String MODEL_STATISTICS_KEY = "KEY_MODEL_STATISTICS";

        public static final String SERVER_LOCAL_TIME_KEY = "KEY_SERVER_LOCAL_TIME";

        public static final String SHUMENG_TRUSTED_ID_KEY = "KEY_SHUMENG_TRUSTED_ID";

        public static final String UPDATE_USER_SHUMENG_KEY = "KEY_UPDATE_USER_SHUMENG";

        /**
         * Lowercase value with no prefix; this key, bg_index, is_first_guide_km and SM_UID break
         * the KEY_ pattern and cannot be renamed without losing stored data.
         */
        public static final String EYE_PROTECT_KEY = "is_eye_protect";

        public static final String OPEN_UMENG_ANALYTICS_KEY = "KEY_OPEN_UMENG_ANALYTICS";

        public static final String YOUNG_MODEL_KEY = "KEY_APP_YOUNG_MODEL";

        /**
         * 基础模式
         */
        public static final String BASIC_MODEL_KEY = "KEY_APP_BASIC_MODEL";

        public static final String OPEN_APP_DATE_KEY = "KEY_OPEN_APP_DATE";

        /**
         * 每天第一次打开App KEY
         */
        public static final String DAILY_FIRST_OPEN_APP_KEY = "KEY_DAILY_FIRST_OPEN_APP";

        public static final String GDT_DIALOG_DATE_KEY = "KEY_GDT_DIALOG_DATE";

        /**
         * 阅读背景 index
         */
        public static final String BG_INDEX_KEY = "bg_index";

        public static final String FIRST_GUIDE_KM_KEY = "is_first_guide_km";

        public static final String READ_COIN_CACHE_KEY = "KEY_READ_COIN_CACHE";

        public static final String RED_POINT_NEW_VER_KEY = "KEY_RED_POINT_NEW_VER";

        public static final String SM_UID_KEY = "SM_UID";


        /**
         * 激活标志key
         */
        public static final String COIN_ACTIVATE_KEY = "KEY_COIN_ACTIVATE";

        public static final String WATCH_VIDEO_FREE_AD_COUNT_KEY = "KEY_WATCH_VIDEO_FREE_AD_COUNT";

        /**
         * 首页用户的可以触发福利的次数
         */
        public static final String HOME_LOCAL_RED_PACKET_TIMES_KEY = "KEY_HOME_LOCAL_RED_PACKET_TIMES";

        /**
         * 更新用户缓存阅读币的key
         */
        public static final String UPDATE_USER_READER_COIN_KEY = "KEY_UPDATE_USER_READER_COIN";

        /**
         * 更新用户缓存听书金币的key
         */
        public static final String UPDATE_USER_READER_SPEAK_KEY = "KEY_UPDATE_USER_READER_SPEAK";

        /**
         * 更新用户书架自定义分组key
         */
        public static final String UPDATE_BOOKSHELF_GROUP_KEY = "KEY_UPDATE_BOOKSHELF_GROUP";

        /**
         * PERSONALIZED_AD_OPEN_KEY and PERSONALIZED_BOOK_OPEN_KEY differ only in AD versus BOOK,
         * so check which one a caller uses.
         */
        public static final String PERSONALIZED_AD_OPEN_KEY = "KEY_PERSONALIZED_AD_OPEN";

        /**
         * oaid崩溃日志上传数量
         */
        public static final String OAID_CRASH_NUM_KEY = "KEY_OAID_CRASH_NUM";

        /**
         * oaid书阿蒙崩溃日志上传数量
         */
        public static final String OAID_SHUMENG_CRASH_NUM_KEY = "KEY_OAID_SHUMENG_CRASH_NUM";

        public static final String PERSONALIZED_BOOK_OPEN_KEY = "KEY_PERSONALIZED_BOOK_OPEN";

        /**
         * 已同步阅读偏好的用户uid
         */
        public static final String READ_PREFERENCE_SYNC_UID_KEY = "KEY_READ_PREFERENCE_SYNC_UID";
    }


}
