package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;

/**
 * Context helpers of the ad views.
 */
public class ContextUtils {

    /**
     * The activity a context belongs to, unwrapping context wrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * False when the user turned animations off in the system settings.
     */
    public static boolean isAnimationEnabled() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return true;
        }
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        return scale != 0f;
    }
}
