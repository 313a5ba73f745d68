/*
 * Holds the string and int constants of the ad module: preference and storage keys, intent and URI
 * keys, tracking event names, and numeric codes for ad status, positions, responses and error
 * levels. The constants are grouped into nested interfaces and static classes. Interface fields
 * are implicitly public static final, so both kinds are read the same way, as
 * AdConstants.Group.NAME. Nothing here holds state or runs logic. Callers compare against these
 * values, so changing a value changes every comparison made against it.
 */
package unnamed;

public class AdConstants {

    /**
     * The three scene keys use their own names as values, unlike END_CHAPTER and EXCEPTION_TAG
     * below, which are lowercase strings that differ from their names.
     */
    public static final String SPLASH_AD_COLD_BOOT_SCENE = "SPLASH_AD_COLD_BOOT_SCENE";
    public static final String SPLASH_AD_READER_BOOT_SCENE = "SPLASH_AD_READER_BOOT_SCENE";
    public static final String SPLASH_AD_NO_READER_BOOT_SCENE = "SPLASH_AD_NO_READER_BOOT_SCENE";
    public static final String END_CHAPTER = "end_chapter";
    public static final String EXCEPTION_TAG = "exception_tag";

    public static final String MOBILE_NETWORK_PLAY_VIDEO_COUNT = "MOBILE_NETWORK_PLAY_VIDEO_COUNT";
    public static final String MOBILE_NETWORK_PLAY_VIDEO_TIP_SHOW_COUNT = "MOBILE_NETWORK_PLAY_VIDEO_TIP_SHOW_COUNT";

    /* 冷开屏请求时间*/
    public static final String AD_COLD_SPLASH_REQUEST_TIME = "ad_cold_splash_request_time";

    /**
     * 展示类型
     */
    public static final int DISPLAY_TYPE = 2;
    /**
     * 排序方式
     */
    public static final int SORT_TYPE = 1;

    /**
     * 是否展示关闭box界面
     * 1-展示
     */
    public static final int SHOW_CLOSE_BOX = 1;

    /**
     * 一个小时
     */
    public static final long ONE_HOUR_MILLIS = 3600 * 1000L;

    /**
     * 支付宝红包场景
     */
    public interface SceneCodes {
        /**
         * Each name here repeats the digits of its value, so renumbering a code means editing both
         * the name and the value.
         */
        int SCENE_25080007 = 25080007;
        int SCENE_25080005 = 25080005;
    }

    public interface ContentCodes {
        int CONTENT_26 = 26;
        /**
         * 红包
         */
        int RED_PACKET = 22;
    }


    public interface BookshelfAdTags {
        String CLOSE_BOOKSHELF_AD_VIEW = "CLOSE_BOOKSHELF_AD_VIEW";
    }

    /**
     * The values are 0, 2 and 3, with 1 unassigned; any nonzero value here is a shown state, and
     * only SHOWN_CLOSABLE lets the user close it.
     */
    public interface ViewStates {
        /**
         * 推荐广告状态：隐藏
         */
        int HIDDEN = 0;
        /**
         * 推荐广告状态：显示－可被用户关闭
         */
        int SHOWN_CLOSABLE = 2;
        /**
         * 推荐广告状态：显示－不可被用户关闭
         */
        int SHOWN_UNCLOSABLE = 3;
    }

    /**
     * These have the same values as ResponseCodes.CODE_MINUS_1 and CODE_0, so an int alone can't
     * tell which group it came from.
     */
    public interface ResultCodes {
        int CODE_MINUS_1 = -1;
        int CODE_0 = 0;
    }

    /**
     * A static class with explicit modifiers rather than an interface; its key is still read as
     * AdConstants.IntentKeys.EXTRA_DATA.
     */
    public static class IntentKeys {
        /**
         * 广告标签数据KEY
         */
        public static final String EXTRA_DATA = "EXTRA_DATA";
    }

    /**
     * The first two entries are key strings. The other five are Chinese phrases for minutes, hours
     * or days without ads, lottery chances and coins, each reading as a unit after a count.
     */
    public interface RewardNames {
        String REWARD_NAME = "reward_name";
        String REWARD_AMOUNT = "reward_amount";
        String MINUTES_NO_AD = "分钟免广告";
        String HOURS_NO_AD = "小时免广告";
        String DAYS_NO_AD = "天免广告";
        String LOTTERY_CHANCES = "次抽奖机会";
        String COINS = "金币";
    }

    public interface Limits {
        int MAX_COUNT = 100;
    }

    /**
     * 广告位坑位
     */
    public static class SourceTypes {
        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_3 = 3;
    }

    /**
     * The codes are 0, 2, 3 and 5 through 9, with 1 and 4 unassigned. The set is not a contiguous
     * range and should be matched by name.
     */
    public static class AdStatus {
        public final static int NORMAL = 0; //正常广告
        public final static int LOADING = 2; //广告加载中
        public final static int NO_AD_WITH_PLACEHOLDER = 3; //无广告，但需要显示占位视图
        public final static int NO_AD_NO_PLACEHOLDER = 5; //没加载广告也不需要显示占位视图
        public final static int REMOVE = 6; //需要移除广告
        public final static int DESTROYED = 7; //广告销毁
        public final static int RENDER_FAIL = 8; //渲染失败
        public final static int CACHED = 9; //缓存广告
    }

    /**
     * CODE_MINUS_1 shares -1 with ResultCodes.CODE_MINUS_1 and LoadResultCodes.ACCOUNT_ERROR, and
     * CODE_0 shares 0 with ResultCodes.CODE_0, so the value alone doesn't identify the group.
     */
    public static class ResponseCodes {
        public static final int CODE_0 = 0;

        public static final int CODE_1 = 1;

        public static final int CODE_3 = 3;

        public static final int CODE_4 = 4;

        public static final int CODE_5 = 5;

        public static final int CODE_MINUS_1 = -1;

        public static final int CODE_MINUS_111 = -111;
    }

    /**
     * Position codes run 1 to 5, then 7, 8 and 10; 6 and 9 have no name here, and TYPE_4 and
     * TYPE_5 carry no position comment.
     */
    public static class AdPositionTypes {
        public static final int PAGE_BOTTOM = 1;//页底
        public static final int CHAPTER_END = 2;//章节end页
        public static final int FULL_SCREEN = 3;//全屏广告(画中画)
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int SPLASH = 7;//开屏
        public static final int READER_SPLASH = 8;//阅读开屏
        public static final int VOLCANO_ENGINE_SPLASH = 10;//火山引擎开屏
    }

    /**
     * LEVEL_MINUS_100 sits far below the rest, which are 0 and then 4 through 12 with no gap; 1 to
     * 3 are unassigned.
     */
    public static class ErrorLevels {
        public static final int LEVEL_MINUS_100 = -100;
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_4 = 4;
        public static final int LEVEL_5 = 5;
        public static final int LEVEL_6 = 6;
        public static final int LEVEL_7 = 7;
        public static final int LEVEL_8 = 8;
        public static final int LEVEL_9 = 9;
        public static final int LEVEL_10 = 10;
        public static final int LEVEL_11 = 11;
        public static final int LEVEL_12 = 12;
    }

    /**
     * AD is the top-level event value, and its text equals AdUriKeys.SCHEME_AD although the two
     * belong to different groups. The nested classes hold request-phase event names and scene
     * position strings.
     */
    public static class AdTrackingEvents {
        public static final String AD = "ad";

        /**
         * The three request names share the req_ad stem, with _fail and _succ suffixes, while the
         * four video names form their own set.
         */
        public static class RequestEventNames {
            public static final String REQ_AD = "req_ad";
            public static final String REQ_AD_FAIL = "req_ad_fail";
            public static final String REQ_AD_SUCC = "req_ad_succ";
            public static final String VIDEO_LOAD_SUCC = "video_load_succ";
            public static final String VIDEO_REWARD_SUCCESS = "video_reward_success";
            public static final String VIDEO_CALLBACK_SUCCESS = "video_callback_success";
            public static final String VIDEO_CALLBACK_FAIL = "video_callback_fail";
        }

        /**
         * A prefix test on reader matches five of these eight values, and reader_inchapter is
         * itself a prefix of reader_inchapter_end. Only shelf, listen_prerolls and reward_video
         * fall outside it.
         */
        public static class AdScenePositions {
            /**
             * 阅读器页底广告
             */
            public static final String READER = "reader";
            /**
             * 章内广告
             */
            public static final String READER_INCHAPTER = "reader_inchapter";
            /**
             * 章尾广告
             */
            public static final String READER_INCHAPTER_END = "reader_inchapter_end";
            /**
             * 阅读器滚动广告
             */
            public static final String READER_SCROLL = "reader_scroll";
            /**
             * 阅读器－全局底部广告
             */
            public static final String READER_BOTTOM = "reader_bottom";
            /**
             * 书架广告
             */
            public static final String SHELF = "shelf";
            /**
             * 听书前置广告
             */
            public static final String LISTEN_PREROLLS = "listen_prerolls";
            /**
             * 激励视频广告
             */
            public static final String REWARD_VIDEO = "reward_video";
        }
    }

    /**
     * Every value repeats its constant name verbatim. Renaming a constant leaves the key string,
     * and so whatever it addresses, unchanged, while editing the string changes the key itself.
     */
    public static class SpKeys {

        /**
         * 优先展示byteDance广告sp标志
         */
        public static final String KEY_BYTEDANCE_AUTH_FLAG = "KEY_BYTEDANCE_AUTH_FLAG";

        /**
         * 支付宝红包,再领一次金币阈值
         */
        public static final String KEY_ALIPAY_CASH_AGAIN_RECEIVE_COUNT = "KEY_ALIPAY_CASH_AGAIN_RECEIVE_COUNT";

        /**
         * 支付宝红包,失败金币阈值
         */
        public static final String KEY_ALIPAY_CASH_FAIL_COIN_COUNT = "KEY_ALIPAY_CASH_FAIL_COIN_COUNT";

        /**
         * 支付宝红包 阈值
         */
        public static final String KEY_ALIPAY_CASH_RECEIVE_COUNT = "KEY_ALIPAY_CASH_RECEIVE_COUNT";

        /**
         * 单日展示了几次支付宝红包广告
         */
        public static final String KEY_ALIPAY_CASH_DISPLAY_COUNT = "KEY_ALIPAY_CASH_DISPLAY_COUNT";


        /**
         * 敏感词过滤
         */
        public static final String KEY_FILTER_WORDS_V2 = "KEY_FILTER_WORDS_V2";

        /**
         * 屏蔽词
         */
        public static final String KEY_SHIELD_WORDS = "KEY_SHIELD_WORDS";

        public static final String KEY_READER_FREE_TIME_DURATION = "KEY_READER_FREE_TIME_DURATION";

        public static final String KEY_READER_FREE_TIME_END = "KEY_READER_FREE_TIME_END";

        /**
         * 激励视频弹窗二次填充所需要的数据
         */
        public static final String KEY_REWARD_VIDEO_DIALOG_AGAIN_DATA = "KEY_REWARD_VIDEO_DIALOG_AGAIN_DATA";
        /**
         * 视屏播放结束的状态
         */
        public static final String KEY_REWARD_VIDEO_PLAY_STATUS = "KEY_REWARD_VIDEO_PLAY_STATUS";
        /**
         * 激励视频弹窗次数
         */
        public static final String KEY_REWARD_VIDEO_DIALOG_NUM = "KEY_REWARD_VIDEO_DIALOG_NUM";
        /**
         * 弹框下次展示时间
         */
        public static final String KEY_REWARD_VIDEO_NEXT_DIALOG_DATE = "KEY_REWARD_VIDEO_NEXT_DIALOG_DATE";
        /**
         * 弹框日期
         */
        public static final String KEY_REWARD_VIDEO_DIALOG_DATE = "KEY_REWARD_VIDEO_DIALOG_DATE";
        /**
         * 弹框领取奖励的弹窗日期
         */
        public static final String KEY_REWARD_VIDEO_REWARD_DATE = "KEY_REWARD_VIDEO_REWARD_DATE";
        /**
         * 激励视频免广告日期记录
         */
        public static final String KEY_REWARD_VIDEO_NO_AD_DATE = "KEY_REWARD_VIDEO_NO_AD_DATE";

        /**
         * 离线广告 配置key 版本号
         */
        public static final String KEY_OFFLINE_AD_VERSION = "KEY_OFFLINE_AD_VERSION";

        public static final String KEY_SPLASH_INDEX_FRAGMENT = "KEY_SPLASH_INDEX_FRAGMENT";
        /**
         * 章末广告展示次数
         */
        public static final String KEY_AD_CHAPTER_END_SHOW_COUNT = "KEY_AD_CHAPTER_END_SHOW_COUNT";
        /**
         * 展示楼顶激励视频广告的次数
         */
        public static final String KEY_AD_CHAPTER_END_FLOOR_REWARD_SHOW_COUNT = "KEY_AD_CHAPTER_END_FLOOR_REWARD_SHOW_COUNT";

        /**
         * 停留时间广告展示频次
         */
        public static final String KEY_AD_STOP_SHOW_TIME_FREQUENCY = "KEY_AD_STOP_SHOW_TIME_FREQUENCY";

        public static final String KEY_AD_CHAPTER_END_SHOW_CHAPTER_COUNT = "KEY_AD_CHAPTER_END_SHOW_CHAPTER_COUNT";

        /**
         * 语音上帧已展示时间
         */
        public static final String KEY_AD_VOICE_TOP_SHOW_TIME = "KEY_AD_VOICE_TOP_SHOW_TIME";

        public static final String KEY_AD_CHAPTER_END_SHOW_INTERVAL = "KEY_AD_CHAPTER_END_SHOW_INTERVAL";

        /**
         * 楼顶激励视频 阅读时间
         */
        public static final String KEY_AD_CHAPTER_END_READ_DATE = "KEY_AD_CHAPTER_END_READ_DATE";

        /**
         * 章末激励视频成功次数
         */
        public static final String KEY_AD_CHAPTER_END_REWARD_VIDEO_SUCCESS_COUNT = "KEY_AD_CHAPTER_END_REWARD_VIDEO_SUCCESS_COUNT";

        /**
         * 金币广告展示次数
         */
        public static final String KEY_AD_COIN_SHOW_COUNT = "KEY_AD_COIN_SHOW_COUNT";
        /**
         * 屏底广告展示的次数
         */
        public static final String KEY_BOTTOM_AD_SHOW_COUNT = "KEY_BOTTOM_AD_SHOW_COUNT";

        /**
         * 是否初始化磁盘缓存文件
         */
        public static final String KEY_SPLASH_INIT_DISKLRUCACHE = "KEY_SPLASH_INIT_DISKLRUCACHE";

        /**
         * 全局滚动广告曝光信息
         */
        public static final String KEY_AD_AGILE_TEXT_EXPOSE_PER_DAY = "KEY_AD_AGILE_TEXT_EXPOSE_PER_DAY";

        /**
         * 最新一轮广告过期价格
         */
        public static final String KEY_AD_LATEST_EXPIRING_PRICES = "KEY_AD_LATEST_EXPIRING_PRICES";

        /**
         * 瀑布流层级配置
         */
        public static final String KEY_AD_WATERFALL_LEVEL_CONFIG = "KEY_AD_WATERFALL_LEVEL_CONFIG";

        /**
         * 广告上一次点击信息
         */
        public static final String KEY_AD_LAST_LICK_INFO = "KEY_AD_LAST_LICK_INFO";
        /**
         * h5安装广告的任务
         */
        public static final String KEY_AD_H5_INSTALL_TASK = "KEY_AD_H5_INSTALL_TASK";

        public static final String KEY_AD_BYTEDANCE_AUTH_TASK = "KEY_AD_BYTEDANCE_AUTH_TASK";

        public static final String KEY_AD_WATCH_VIDEO_FREE_COUNT = "KEY_AD_WATCH_VIDEO_FREE_COUNT";

        /**
         * 应用列表上传时间
         */
        public static final String KEY_AD_APP_LIST_UPLOAD_TIME = "KEY_AD_APP_LIST_UPLOAD_TIME";

        public static final String KEY_AD_CLOSE_SHAKE = "KEY_AD_CLOSE_SHAKE";


        /**
         * 个性化广告开关
         */
        public static final String KEY_AD_PERSONAL_SWITCH = "KEY_AD_PERSONAL_SWITCH";

        public static final String KEY_AD_PROGRAM_SWITCH = "KEY_AD_PROGRAM_SWITCH";
    }


    /**
     * All three codes are negative, -1 to -3, and ACCOUNT_ERROR shares -1 with the CODE_MINUS_1
     * entries in ResultCodes and ResponseCodes.
     */
    public static class LoadResultCodes {

        /**
         * 账号异常
         */
        public static final int ACCOUNT_ERROR = -1;
        /**
         * 当前开屏图已经展示过
         */
        public static final int SPLASH_ALREADY_SHOWN = -2;
        /**
         * 所有广告还在缓存有效期内
         */
        public static final int ALL_ADS_CACHED = -3;

    }

    /**
     * Each prefix literal is its scheme followed by ://, written out rather than built from the
     * scheme constant. Changing a scheme therefore means editing its prefix and every full URI
     * that starts with it.
     */
    public static class AdUriKeys {
        public static final String SCHEME_SEPAD = "sepad";
        public static final String SEPAD_PREFIX = "sepad://";
        public static final String SCHEME_AD = "ad";
        public static final String AD_PREFIX = "ad://";
        /**
         * AD_WEB, AD_OFFLINE and CLOSE_DIALOG all begin with AD_PREFIX, and WATCH_REWARD_VIDEO
         * begins with SEPAD_PREFIX.
         */
        public static final String AD_WEB = "ad://web";
        public static final String AD_OFFLINE = "ad://offline";
        public static final String PERMISSION_LIST = "permission_list";
        public static final String AD_GAME_CENTER = "ad_game_center";
        public static final String WATCH_REWARD_VIDEO = "sepad://watch_reward_video";
        public static final String PREFIX_PRE = "pre_";
        public static final String APP_FUNCTION_DESC = "app_function_desc";
        public static final String CLOSE_DIALOG = "ad://close_dialog";
        public static final String PLAY_REWARD_VIDEO = "play_reward_video";
        /**
         * The INTENT_ entries hold values equal to their own names, unlike the lowercase keys
         * around them such as ad_position and play_reward_video.
         */
        public static final String INTENT_URL = "INTENT_URL";
        public static final String AD_POSITION = "ad_position";
        public static final String INTENT_PERMISSION_INFO = "INTENT_PERMISSION_INFO";
        public static final String INTENT_APP_FUNCTION_DESC = "INTENT_APP_FUNCTION_DESC";
        public static final String INTENT_SHOW_REPORT = "INTENT_SHOW_REPORT";
        public static final String INTENT_SHOW_CLOSE = "INTENT_SHOW_CLOSE";
        public static final String INTENT_SHOW_REWARD_VIDEO = "INTENT_SHOW_REWARD_VIDEO";
        public static final String INTENT_SHOW_RED_POINT = "INTENT_SHOW_RED_POINT";
        public static final String INTENT_REPORT_INFO = "INTENT_REPORT_INFO";
        public static final String INTENT_TAG_ID = "INTENT_TAG_ID";
        public static final String INTENT_TRACE_INFO = "INTENT_TRACE_INFO";
        public static final String INTENT_SCENE = "INTENT_SCENE";

    }

    /**
     * AD, AD_DISK and AD_MMKV are name strings. The size constant below is computed in int
     * arithmetic as 2 * 1024 * 1024 = 2097152 and widened to long, well below int overflow.
     */
    public static class AdStorageKeys {
        public static final String AD = "AD";
        /**
         * 存储广告
         */

        public static final String AD_DISK = "AD_DISK";
        /**
         * 离线广告缓存空间大小
         */
        public static final long DISK_CACHE_SIZE = 2 * 1024 * 1024;

        /**
         * 广告sp
         */
        public static final String AD_MMKV = "AD_MMKV";
    }

    public static class OfflineKeys {
        public static final String AD_OFFLINE_CONFIG = "AD_OFFLINE_CONFIG";
    }
}
