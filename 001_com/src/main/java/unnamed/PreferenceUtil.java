package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad layer's key-value preferences (file "ad_preferences"). getInstance, getDefault and
 * getPreferences all give the same store.
 */
public class PreferenceUtil {
    public static final String FILE_NAME = "ad_preferences";
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public static PreferenceUtil getDefault() {
        return INSTANCE;
    }

    public static PreferenceUtil getPreferences() {
        return INSTANCE;
    }

    /**
     * The same ad preferences file as a key-value store; null before the app context is set.
     */
    public static KeyValueStore getPreferenceStore() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : KeyValueStore.get(context, FILE_NAME);
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    public int getInt(String key, int defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    public long getLong(String key, long defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    public void remove(String key) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().remove(key).apply();
        }
    }
}
