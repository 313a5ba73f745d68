package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Opens the app's screens from the start.
 */
public class ActivityNavigator {
    public static final String HOME_HANDLER = "qmread://main/home-handler";

    /**
     * Opens the home screen through the route "main/home-handler", handing on the extras of the given intent.
     */
    public static void startHomeActivity(Activity activity, Intent intent) {
        UriRequest request = new UriRequest(activity, HOME_HANDLER);
        Bundle extras = intent == null ? null : intent.getExtras();
        request.putField(Router.FIELD_INTENT_EXTRA, extras == null ? new Bundle() : extras);
        request.start();
    }

    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
