/*
 * Process-wide static switches. The setters only store their values, and isReadingModeOn returns
 * VIP status from UserManager2 rather than reading a field.
 */
package unnamed;

/**
 * 全局状态
 */

public class SwitchFlags {
    private static boolean personalizedAdsOff;

    public static boolean isReadingModeOn(){
        return UserManager2.getInstance().isVip();
    }

    public static boolean vipFlag;

    public static void setPersonalizedAdsOff(boolean off) {
        personalizedAdsOff = off;
    }

    private static boolean debugFlag;

    /**
     * 设置debug状态
     *
     * @param flag
     */
    public static void setDebugFlag(boolean flag) {

        debugFlag = flag;
    }
}
