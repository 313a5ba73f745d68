package unnamed;

import android.content.Context;

/**
 * Remembers from which page a login was asked for (the comment list's source code), so the login
 * that follows can be told apart by it.
 */
public class LoginSourceTracker {
    public static final String KEY_LOGIN_SOURCE = "KEY_LOGIN_SOURCE";

    public static void recordSource(Context context, String source) {
        PreferenceManager.getInstance().getPreferences(context).putString(KEY_LOGIN_SOURCE, source);
    }
}
