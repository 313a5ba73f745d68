package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily counters of the ad layer (videos played on mobile data, bottom ads shown), kept in the ad
 * preferences; a counter starts again from 0 each day.
 */
public class AdCountRecorder {
    private static final String PREFIX = "ad_count_";

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static synchronized int getCount(String key) {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        if (!today().equals(prefs.getString(PREFIX + key + "_day", ""))) {
            return 0;
        }
        return prefs.getInt(PREFIX + key, 0);
    }

    public static synchronized void increment(String key) {
        int count = getCount(key) + 1;
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        prefs.putString(PREFIX + key + "_day", today());
        prefs.putInt(PREFIX + key, count);
    }

    public static synchronized void set(String key, int count) {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        prefs.putString(PREFIX + key + "_day", today());
        prefs.putInt(PREFIX + key, count);
    }

    public static synchronized void reset(String key) {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        prefs.putString(PREFIX + key + "_day", today());
        prefs.putInt(PREFIX + key, 0);
    }
}
