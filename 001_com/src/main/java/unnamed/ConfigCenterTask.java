package unnamed;

import android.content.pm.PackageManager;

import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmsdk.error.ErrorReportManager;

/**
 * Start-up task: opens the config centre, whose values the later tasks read, and starts the error reports that it
 * samples.
 */
public class ConfigCenterTask extends BaseTask {

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void run() {
        ConfigCenterApi.init(context);
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ErrorReportManager.start(AppContextHolder.isDebug(), UserManager2.getInstance().getUserId(), versionName);
    }
}
