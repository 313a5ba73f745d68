package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A whole-number setting of the text engine kept within MinValue..MaxValue, stored in the
 * engine's preferences under group:name.
 */
public class ZLIntegerRangeOption {
    static final String PREFS = "zl_options";
    public final int MinValue;
    public final int MaxValue;
    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    public ZLIntegerRangeOption(Context context, String group, String name, int minValue, int maxValue, int defaultValue) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.key = group + ":" + name;
        MinValue = minValue;
        MaxValue = maxValue;
        this.defaultValue = clamp(defaultValue);
    }

    private int clamp(int value) {
        return Math.min(MaxValue, Math.max(MinValue, value));
    }

    public int getValue() {
        return clamp(preferences.getInt(key, defaultValue));
    }

    public void setValue(int value) {
        preferences.edit().putInt(key, clamp(value)).apply();
    }
}
