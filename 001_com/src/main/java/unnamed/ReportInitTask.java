/*
 * Runs report initialization once through a static flag; the flag is set before initReport runs,
 * so a failed init is not retried.
 */
package unnamed;

import android.app.Application;

public class ReportInitTask extends BaseTask {

    public static volatile boolean hasInit = false;

    public Application application;

    public ReportInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        if (!hasInit) {
            hasInit = true;
            PushConfig.getInstance().initReport(application, false);
        }
    }
}
