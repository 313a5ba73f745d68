package com.torlebex.qmreader.bridge.app;

import android.content.Context;

import unnamed.DeviceInfo;
import unnamed.ReaderThemeManager;
import unnamed.UserManager2;

/**
 * The app's user and mode, read from the app's own account, device settings and reader theme;
 * the eye-care choice is dropped (the app keeps none).
 */
public class DefaultAppUserInfoBridge implements IAppUserInfoBridge {
    @Override
    public boolean isDarkMode() {
        return ReaderThemeManager.getInstance().isNightMode();
    }

    @Override
    public boolean isVipUser(Context context) {
        return UserManager2.getInstance().isVip();
    }

    @Override
    public boolean isUserLogin() {
        return UserManager2.getInstance().isLogin();
    }

    @Override
    public boolean isYoungModel() {
        return DeviceInfo.getInstance().isYoungModeOn();
    }

    @Override
    public boolean isBasicModel() {
        return DeviceInfo.getInstance().isBasicModel();
    }

    @Override
    public boolean isNewUser() {
        return false;
    }

    @Override
    public int getAppRunModel() {
        return isYoungModel() ? 1 : isBasicModel() ? 2 : 0;
    }

    @Override
    public int getBgIndex(Context context) {
        return DeviceInfo.getInstance().getBgIndex(context);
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
