package com.torlebex.qmreader.bridge.app;

import android.content.Context;

/**
 * The user's and the app's state, as the reader asks the host for it.
 */
public interface IAppUserInfoBridge {

    boolean isDarkMode();

    boolean isVipUser(Context context);

    boolean isUserLogin();

    boolean isYoungModel();

    boolean isBasicModel();

    boolean isNewUser();

    /**
     * 0 standard, 1 young mode, 2 basic mode.
     */
    int getAppRunModel();

    int getBgIndex(Context context);

    void saveEyeCareMode(Context context, boolean open);

    boolean fullDownloadSwitchOn();

    String getExchangeCoinAmount(Context context);

    String getFunctionValue(String key);
}
