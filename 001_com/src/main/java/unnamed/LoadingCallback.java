package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * What the launcher and the home screen ask of the loading service ("main/loading-service").
 */
public interface LoadingCallback {

    void startMainActivity(Activity activity);

    void startMainActivity(Activity activity, Intent intent);

    int getBgLoadingTargetPage();

    int getLoadingTargetPage(Intent target);

    void startHomeActivity(Activity activity, Intent intent);

    void onAdStartShow(Activity activity);

    void onNoAd(Activity activity);
}
