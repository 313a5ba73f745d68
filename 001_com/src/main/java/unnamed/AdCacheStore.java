package unnamed;

/**
 * Counters of the ad layer kept in the ad preferences, so they survive a restart.
 */
public class AdCacheStore {

    public static int getCount(String key) {
        return PreferenceUtil.getInstance().getInt(key, 0);
    }

    public static void incrementCount(String key) {
        PreferenceUtil.getInstance().putInt(key, getCount(key) + 1);
    }

    public static void reset(String key) {
        PreferenceUtil.getInstance().putInt(key, 0);
    }
}
