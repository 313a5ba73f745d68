package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user already picked a gender on the book store's choice card (kept across starts).
 */
public class GenderPreferenceHelper {
    public static final String PREFS = "bookstore_preference";
    public static final String KEY_GENDER_SELECTED = "KEY_GENDER_SELECTED";

    public static void setGenderSelected(boolean selected) {
        prefs().edit().putBoolean(KEY_GENDER_SELECTED, selected).apply();
    }

    public static boolean isGenderSelected() {
        return prefs().getBoolean(KEY_GENDER_SELECTED, false);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
