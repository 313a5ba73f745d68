/*
 * Holds string and int constants grouped into nested classes and interfaces by area: keys for
 * stored floating-ball, returning-user and keyboard settings, the allowed values for some of those
 * keys, view and recommendation type codes, bit masks, report codes and list limits. None of the
 * nested types holds state or behaviour; other code reads these fields by name, so each string is
 * the persisted key or wire value and changing it breaks agreement with anything already saved or
 * sent under the old text.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppKeys {

    // ----------------- Float ball / regress keys -----------------
    public static class FloatRegressKeys {
        // 存储悬浮球初始化数据
        public static final String FLOAT_CONFIG_KEY = "KEY_FLOAT_CONFIG";
        // 存储悬浮球触发请求时 traceId
        public static final String FLOAT_TRACE_ID_KEY = "KEY_FLOAT_TRACE_ID";
        // 存储今日阅读和听书的累计时长
        public static final String TODAY_READ_LISTEN_TIME_KEY = "KEY_TODAY_READE_LISTEN_TIME";
        // 存储用户偏好测试 type
        public static final String USER_PREFERENCE_TEST_TYPE_KEY = "KEY_USER_PREFERENCE_TEST_TYPE";
        // 存储用户偏好测试 type 为 21
        public static final String PREFERENCE_TEST_TYPE_21 = "21";
        // 存储用户偏好测试 type 为 22
        public static final String PREFERENCE_TEST_TYPE_22 = "22";
        // 存储用户偏好测试 type 为 23
        public static final String PREFERENCE_TEST_TYPE_23 = "23";
        // 存储用户是否全部点赞过
        public static final String PREFERENCE_TEST_LIKE_ALL_KEY = "KEY_PREFERENCE_TEST_LIKE_ALL";
        // 是否为回流老用户
        public static final String REGRESS_OLD_USER_KEY = "KEY_IS_REGRESS_OLD_USER";
        // 存储回流服务的配置
        public static final String REGRESS_CONFIG_KEY = "KEY_REGRESS_CONFIG";
        // 存储回流服务登录弹框展示时间key
        public static final String REGRESS_LOGIN_GUIDE_SHOW_TIME_KEY = "KEY_REGRESS_LOGIN_GUIDE_SHOW_TIME";
        // 存储回流服务用户提现弹框展示时间key
        public static final String REGRESS_COIN_WITHDRAW_SHOW_TIME_KEY = "KEY_REGRESS_COIN_WITHDRAW_SHOW_TIME";
    }

    /**
     * Type codes run 1 to 8 with each constant's number in its name, so every value here is
     * distinct and none is repeated.
     */
    public static class ViewTypes {
        public static final int VIEW_TYPE_8 = 8;
        public static final int VIEW_TYPE_7 = 7;
        public static final int VIEW_TYPE_6 = 6;
        public static final int VIEW_TYPE_5 = 5;
        public static final int VIEW_TYPE_4 = 4;
        public static final int VIEW_TYPE_3 = 3;
        public static final int VIEW_TYPE_2 = 2;
        public static final int VIEW_TYPE_1 = 1;
    }

    // ----------------- Keyboard / content settings -----------------
    public static class KeyboardSettings {

        // 是否展示自定义提示
        public static final String KEY_SHOW_CUSTOM_HINT       = "KEY_SHOW_CUSTOM_HINT";
        // 需要展示的软键盘提示内容
        public static final String KEY_SHOW_KRY_BOARD_HINT    = "KEY_SHOW_KRY_BOARD_HINT";
        // 软键盘默认的 Tab
        public static final String KEY_SHOW_KRY_BOARD_DEFAULT_TAB = "KEY_SHOW_KRY_BOARD_DEFAULT_TAB";
        // 发送图片的阈值
        public static final String KEY_UPDATE_MAX_PIC_SIZE    = "KEY_UPDATE_MAX_PIC_SIZE";
        // 发送表情的阈值
        public static final String KEY_UPDATE_MAX_EMOJI_SIZE  = "KEY_UPDATE_MAX_EMOJI_SIZE";
        // 是否需要滚动数字
        public static final String KEY_NEED_ROLLING_NUMBER    = "NEED_ROLLING_NUMBER";

        /**
         * String forms of 0, 1 and 2, kept as strings so they can be compared with the text values
         * saved under the keyboard keys above.
         */
        public static final String VALUE_ZERO = "0";
        public static final String VALUE_ONE = "1";
        public static final String VALUE_TWO = "2";
    }

    // ----------------- Preference related -----------------
    public static class PriorityKeys {
        public static final String KEY_PREFERENCE_PRIORITY = "KEY_PREFERENCE_PRIORITY";
    }

    // ----------------- Recommendation types -----------------
    public static class RecommendTypes {
        /**
         * RECOMMEND_TYPE is a word while the TYPE_* values are numeric strings; the TYPE_* codes
         * skip 4, and they must be compared with equals() since they are strings.
         */
        public static final String RECOMMEND_TYPE = "recommend";

        public static final String TYPE_FIVE = "5";

        public static final String TYPE_SIX = "6";

        public static final String TYPE_SEVEN = "7";

        public static final String TYPE_ONE = "1";

        public static final String TYPE_TWO = "2";

        public static final String TYPE_THREE = "3";
    }

    // ----------------- Flag masks -----------------
    public static class FlagMasks {

        /**
         * Each single mask sets one bit: 1 << 12 is 4096, 1 << 13 is 8192 and 1 << 14 is 16384;
         * the combined masks OR two of them, so MASK_12288 is 4096 | 8192 = 12288 and MASK_24576
         * is 8192 | 16384 = 24576.
         */
        public static final int MASK_4096 = 1 << 12;
        public static final int MASK_8192 = 1 << 13;
        public static final int MASK_12288 = MASK_4096 | MASK_8192;
        public static final int MASK_16384 = 1 << 14;
        public static final int MASK_20480 = MASK_4096 | MASK_16384;
        public static final int MASK_24576 = MASK_8192 | MASK_16384;
        /**
         * 65535 has all 16 low bits set, so it covers every single and combined mask above.
         */
        public static final int MASK_ALL = 65535;
    }

    // ----------------- Values near Integer.MAX_VALUE -----------------
    public interface MaxValues {
        /**
         * Plain int constants just below Integer.MAX_VALUE (2147483647); MAX_VALUE_A is 11000
         * below it, MAX_VALUE_B 3000 below and MAX_VALUE_C 3100 below.
         */
        int MAX_VALUE_A = 2147472647;
        int MAX_VALUE_B = 2147480647;
        int MAX_VALUE_C = 2147480547;
    }


  public static class SingleValues {
    public static final String DEFAULT_VALUE = "8";
  }

    // ----------------- Report codes -----------------
    public interface ReportCodes {
        /**
         * Two consecutive codes, 9990 and 9991, as interface fields that are implicitly public
         * static final.
         */
        int REPORT_CODE_ONE = 9990;
        int REPORT_CODE_TWO       = 9991;
    }

    /**
     * Source retention means the marker is dropped from class files, so it cannot be seen through
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {}

    /**
     * Type codes kept as strings, 20 and 21; "21" is the same text as PREFERENCE_TEST_TYPE_21, so
     * the two compare equal with equals().
     */
    public interface ModelTypes {

        /**
         * type 类型为20
         */
        String TYPE_FIRST = "20";

        /**
         * type 类型为21
         */
        String TYPE_SECOND = "21";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PreferenceMarker {}


    public interface ItemLimits {
        /**
         * Fixed limit of 11 items, held as an implicitly static final int.
         */
        int ITEM_LIMIT = 11;
    }

}
