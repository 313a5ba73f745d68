package com.torlebex.qmreader.bridge.app;

import android.content.Context;

/**
 * Fallback bridge: a guest in standard mode, day theme, background 0; the eye-care choice is
 * dropped.
 */
public class DefaultAppUserInfoBridge implements IAppUserInfoBridge {
    @Override
    public boolean isDarkMode() {
        return false;
    }

    @Override
    public boolean isVipUser(Context context) {
        return false;
    }

    @Override
    public boolean isUserLogin() {
        return false;
    }

    @Override
    public boolean isYoungModel() {
        return false;
    }

    @Override
    public boolean isBasicModel() {
        return false;
    }

    @Override
    public boolean isNewUser() {
        return false;
    }

    @Override
    public int getAppRunModel() {
        return 0;
    }

    @Override
    public int getBgIndex(Context context) {
        return 0;
    }

    @Override
    public void saveEyeCareMode(Context context, boolean open) {
    }

    @Override
    public boolean fullDownloadSwitchOn() {
        return false;
    }

    @Override
    public String getExchangeCoinAmount(Context context) {
        return "";
    }

    @Override
    public String getFunctionValue(String key) {
        return "";
    }
}
