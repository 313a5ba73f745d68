package unnamed;

import android.content.Context;

/**
 * Hands out the app's key-value stores: the default one (settings of the reader, the device and
 * the app) or one by name.
 */
public class PreferenceManager {
    private static final PreferenceManager INSTANCE = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    public KeyValueStore getPreferences(Context context) {
        return KeyValueStore.get(context, KeyValueStore.DEFAULT_NAME);
    }

    public KeyValueStore getPreferences(Context context, String name) {
        return KeyValueStore.get(context, name);
    }
}
