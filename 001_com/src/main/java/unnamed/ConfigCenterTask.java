package unnamed;

import com.qm.configcenter.ConfigCenterApi;

/**
 * Start-up task: opens the config centre, whose values the later tasks read.
 */
public class ConfigCenterTask extends BaseTask {

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void run() {
        ConfigCenterApi.init(context);
    }
}
