/*
 * Router-registered singleton under the key "main/loading-service" that lets other modules reach
 * the launch screens. Start requests are forwarded to a LoadingActivity and ad results to a
 * HomeActivity, and any other activity type is silently ignored. Page-target queries go to
 * LoadingPageHelper and home navigation goes to ActivityNavigator.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.km.app.home.view.LoadingActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.sankuai.waimai.router.annotation.RouterService;

/**
 * Loading Activity 相关
 */
@RouterService(interfaces = LoadingCallback.class, key = "main/loading-service", singleton = true)
public class LoadingServiceImpl implements LoadingCallback {

    @Override
    public void startMainActivity(Activity activity) {
        if (activity instanceof LoadingActivity) {
            ((LoadingActivity) activity).startMainActivity();
        }
    }

    @Override
    public void startMainActivity(Activity activity, Intent intent) {
        if (activity instanceof LoadingActivity) {
            ((LoadingActivity) activity).startMainActivityWithIntent(intent);
        }
    }

    @Override
    public int getBgLoadingTargetPage() {
        return LoadingPageHelper.getBgLoadingTargetPage();
    }

    @Override
    public int getLoadingTargetPage(Intent target) {
        return LoadingPageHelper.getLoadingTargetPage(target);
    }

    @Override
    public void startHomeActivity(Activity activity, Intent intent) {
        ActivityNavigator.startHomeActivity(activity, intent);
    }

    /**
     * Showing an ad and having no ad take the same path: both report the launch result to the home
     * screen and end the launch_time and app_home_resume_ad_show signposts, so launch timing stops
     * at whichever happens.
     */
    @Override
    public void onAdStartShow(Activity activity) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).onLaunchAdResult();
            LaunchTimeMonitor.endSignposts("launch_time", "app_home_resume_ad_show");
        }
    }

    @Override
    public void onNoAd(Activity activity) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).onLaunchAdResult();
            LaunchTimeMonitor.endSignposts("launch_time", "app_home_resume_ad_show");
        }
    }
}
