/*
 * Stores one value per scene in preferences, as a Gson-serialized DailyRecord tagged with the date
 * string from DateTimeUtil, so a value counts only on the day it was written. Readers parse the
 * stored JSON and return the value only when its date equals today's. Otherwise they return 0 or
 * the given default, and they overwrite null or unreadable records with an empty string. Writers
 * build a record for today, carrying over an old count only when its date matches, and store it
 * under the scene key. Counts go in the value field as decimal strings and flags as booleans.
 */
package unnamed;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;

/**
 * 按场景存储当天的数据，日期变化后记录失效
 */
public class SceneStatStore {
    public static int getDailyCount(String scene) {
        if (TextUtil.isEmpty(scene)) {
            return 0;
        }
        String value = PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).getString(scene, "");
        if (TextUtil.isNotEmpty(value)) {
            try {
                DailyRecord dailyRecord = GsonProvider.getInstance().getGson().fromJson(value, DailyRecord.class);
                if (dailyRecord != null) {
                    String date = DateTimeUtil.getDateStr();
                    // A record from an earlier date is left in place and 0 is returned; the next
                    // write replaces it.
                    if (TextUtil.isNotEmpty(date) && date.equals(dailyRecord.date)) {
                        if (KMAdLogCat.isLogDebug()) KMAdLogCat.d("", scene, dailyRecord.value);
                        // The value must be a numeric string; a cast or parse failure takes the
                        // catch path, which clears the entry and returns 0.
                        return Integer.parseInt((String) dailyRecord.value);
                    }
                } else {
                    PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).putString(scene, "");
                }
            } catch (Exception e) {
                PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).putString(scene, "");
            }
        }
        if (KMAdLogCat.isLogDebug()) KMAdLogCat.d("", scene, "0");
        return 0;
    }

    public static boolean getDailyFlag(String scene, boolean defaultValue) {
        if (TextUtil.isEmpty(scene)) {
            return defaultValue;
        }
        String value = PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).getString(scene, "");
        if (TextUtil.isNotEmpty(value)) {
            try {
                DailyRecord dailyRecord = GsonProvider.getInstance().getGson().fromJson(value, DailyRecord.class);
                if (dailyRecord != null) {
                    String date = DateTimeUtil.getDateStr();
                    if (TextUtil.isNotEmpty(date) && date.equals(dailyRecord.date)) {
                        // A value that is not a boolean throws here, and the catch clears the
                        // entry and returns the default.
                        return (boolean) dailyRecord.value;
                    }
                } else {
                    PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).putString(scene, "");
                }
            } catch (Exception e) {
                PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).putString(scene, "");
            }
        }
        return defaultValue;
    }

    public static void addDailyCount(String scene, int addCount) {
        if (TextUtil.isEmpty(scene)) {
            return;
        }
        String value = PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).getString(scene, "");
        DailyRecord dailyRecord = null;
        String date = DateTimeUtil.getDateStr();
        try {
            // Parsing runs before the emptiness check; a missing or malformed value leads to a
            // fresh record holding addCount.
            DailyRecord old = GsonProvider.getInstance().getGson().fromJson(value, DailyRecord.class);
            if (TextUtil.isNotEmpty(value) && old != null) {
                if (TextUtil.isNotEmpty(date) && date.equals(old.date)) {
                    // For example, a record stored today as "3" with addCount 2 becomes "5"; a
                    // record from yesterday is ignored and the new one holds "2".
                    int newCount = Integer.parseInt((String) old.value) + addCount;
                    dailyRecord = DailyRecord.create(date, String.valueOf(newCount));
                }
            }
            if (dailyRecord == null) {
                dailyRecord = DailyRecord.create(date, String.valueOf(addCount));
            }
        } catch (Exception e) {
            // Any parse or cast failure restarts today's count at addCount.
            dailyRecord = DailyRecord.create(date, String.valueOf(addCount));
        }
        String newValue = GsonProvider.getInstance().getGson().toJson(dailyRecord);
        if (KMAdLogCat.isLogDebug()) KMAdLogCat.d("", scene, newValue);
        PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).putString(scene, newValue);
    }

    public static void setDailyFlag(String scene, boolean flag) {
        if (TextUtil.isEmpty(scene)) {
            return;
        }
        String value = PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).getString(scene, "");
        DailyRecord dailyRecord = null;
        String date = DateTimeUtil.getDateStr();
        try {
            if (TextUtil.isNotEmpty(value)) {
                DailyRecord old = GsonProvider.getInstance().getGson().fromJson(value, DailyRecord.class);
                if (old != null) {
                    if (TextUtil.isNotEmpty(date) && date.equals(old.date)) {
                        dailyRecord = DailyRecord.create(date, flag);
                    }
                }
            }
        } catch (Exception e) {
            dailyRecord = DailyRecord.create(date, flag);
        }

        // Every path ends with a record for today that holds flag; the old value is never carried
        // over.
        if (dailyRecord == null) {
            dailyRecord = DailyRecord.create(date, flag);
        }
        String newValue = GsonProvider.getInstance().getGson().toJson(dailyRecord);
        PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).putString(scene, newValue);
    }

    /**
     * 设置指定场景下当天的值
     */
    public static void setDailyValue(String scene, String value) {
        try {
            if (TextUtil.isEmpty(scene)) {
                return;
            }
            // Overwrites without checking the old entry's date; any failure is ignored.
            DailyRecord dailyRecord = DailyRecord.create(DateTimeUtil.getDateStr(), value);
            String newValue = GsonProvider.getInstance().getGson().toJson(dailyRecord);
            PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext()).putString(scene, newValue);
        } catch (Exception ignored) {

        }
    }

    public static void incrementDailyCount(String scene) {
        // Adds 1 to today's count for the scene.
        addDailyCount(scene, 1);
    }
}
