package unnamed;

/**
 * How many more times a reward (a text-link coin, a replacement ad) may be given under the
 * current config. The count starts at the config's limit and is kept until a newer config (another
 * save time) starts it again.
 */
public class ReplacementTimeUtil {
    private static final String PREFIX = "replacement_times_";

    public static synchronized int getRemainTimes(String key, long configSaveTime, int limit) {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        if (prefs.getLong(PREFIX + key + "_config", -1L) != configSaveTime) {
            prefs.putLong(PREFIX + key + "_config", configSaveTime);
            prefs.putInt(PREFIX + key, limit);
            return limit;
        }
        return prefs.getInt(PREFIX + key, limit);
    }

    public static synchronized void saveRemainTimes(String key, int remainTimes) {
        PreferenceUtil.getInstance().putInt(PREFIX + key, Math.max(0, remainTimes));
    }
}
