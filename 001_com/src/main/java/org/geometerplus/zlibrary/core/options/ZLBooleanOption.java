package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A yes/no setting of the text engine, kept in the engine's preferences under group:name.
 */
public class ZLBooleanOption {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public ZLBooleanOption(Context context, String group, String name, boolean defaultValue) {
        this.preferences = context.getSharedPreferences(ZLIntegerRangeOption.PREFS, Context.MODE_PRIVATE);
        this.key = group + ":" + name;
        this.defaultValue = defaultValue;
    }

    public boolean getValue() {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
