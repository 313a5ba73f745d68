package unnamed;

/**
 * Ad-free time earned by watching a reward video: setFreeAdMinutes sets how long, startCountdown
 * starts it now. While it runs, every position is ad-free (AdSdkManager2.AdFreeManager).
 */
public class FreeAdTimeManager {
    private static final String KEY_END_TIME = "ad_free_end_time";
    private static volatile int freeAdMinutes;

    public static void setFreeAdMinutes(int minutes) {
        freeAdMinutes = Math.max(0, minutes);
    }

    public static void startCountdown() {
        PreferenceUtil.getInstance().putLong(KEY_END_TIME, System.currentTimeMillis() + freeAdMinutes * 60000L);
    }

    /**
     * Ad-free time left (ms), 0 when none.
     */
    public static long getRemainingTime() {
        long end = PreferenceUtil.getInstance().getLong(KEY_END_TIME, 0L);
        return Math.max(0L, end - System.currentTimeMillis());
    }
}
