package unnamed;

import android.content.Intent;

/**
 * The page the launch splash leads to, as the splash's scene (the splash's own default is the home page).
 */
public class LoadingPageHelper {
    public static final int TARGET_PAGE_HOME = 2;

    public static int getLoadingTargetPage(Intent target) {
        return TARGET_PAGE_HOME;
    }

    public static int getBgLoadingTargetPage() {
        return TARGET_PAGE_HOME;
    }
}
