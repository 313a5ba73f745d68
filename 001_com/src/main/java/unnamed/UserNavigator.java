package unnamed;

import android.content.Context;

/**
 * Opens a user-centre screen by its link (for example qmread://user/reader-like).
 */
public class UserNavigator {

    public static boolean openUrl(Context context, String url) {
        return RouterManager.getInstance().openUri(context, url);
    }
}
