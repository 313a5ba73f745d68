package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The jumps a push message asks for: a value is a link when it has one of the app's schemes or is
 * a web address; it is opened through the app's links (RouterManager).
 */
public class PushJumpHelper {
    private static final String[] SCHEMES = {"qmread://", "freereader://", "xkmfxs://", "http://", "https://"};

    public static boolean isJumpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String scheme : SCHEMES) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static boolean jump(String url, Context context, String tag) {
        if (!isJumpUrl(url) || context == null) {
            return false;
        }
        PushLogger2.log(tag, "jump " + url);
        return RouterManager.getInstance().openUri(context, url);
    }

    /**
     * A jump from a click that started the app.
     */
    public static boolean jumpOffline(String url, Context context, String tag) {
        return jump(url, context, tag);
    }
}
