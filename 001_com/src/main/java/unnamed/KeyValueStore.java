package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * A named, persistent key-value store (over SharedPreferences). getInstance() is the app's
 * default store; PreferenceManager hands out named ones. Listeners watch one key each.
 */
public class KeyValueStore {
    public static final String DEFAULT_NAME = "com.qz.freader";
    private static final Map<String, KeyValueStore> STORES = new HashMap<>();

    private final SharedPreferences preferences;
    private final Map<String, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    private KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static KeyValueStore getInstance() {
        return get(AppContextHolder.getContext(), DEFAULT_NAME);
    }

    public static KeyValueStore get(Context context, String name) {
        synchronized (STORES) {
            KeyValueStore store = STORES.get(name);
            if (store == null) {
                store = new KeyValueStore(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
                STORES.put(name, store);
            }
            return store;
        }
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Writes at once (commit), for a value that must be on disk before the next step.
     */
    public void commitInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * The value stored as JSON under key, or null when absent or unreadable.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonProvider.getInstance().getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Calls listener whenever the value under key changes.
     */
    public void registerListener(final String key, final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener filter = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
                if (key.equals(changedKey)) {
                    listener.onSharedPreferenceChanged(sharedPreferences, changedKey);
                }
            }
        };
        synchronized (listeners) {
            SharedPreferences.OnSharedPreferenceChangeListener old = listeners.put(key + '\n' + System.identityHashCode(listener), filter);
            if (old != null) {
                preferences.unregisterOnSharedPreferenceChangeListener(old);
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(filter);
    }

    public void unregisterListener(String key, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener filter;
        synchronized (listeners) {
            filter = listeners.remove(key + '\n' + System.identityHashCode(listener));
        }
        if (filter != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(filter);
        }
    }
}
