package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the home screen in use, for the app-wide helpers that need it.
 */
public class MainAppHelper {
    private WeakReference<Activity> homeActivity;

    public void attachActivity(Activity activity) {
        homeActivity = new WeakReference<>(activity);
    }

    public Activity getHomeActivity() {
        return homeActivity == null ? null : homeActivity.get();
    }
}
