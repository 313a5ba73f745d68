package com.dalsavel.mobad.response;

/**
 * 开屏展示配置
 */
public class SplashConfigData {
    /**
     * 展示时长，毫秒
     */
    private long show_time;
    private boolean shakeSettingEntranceEnable;

    public long getShow_time() {
        return show_time;
    }

    public void setShow_time(long show_time) {
        this.show_time = show_time;
    }

    public boolean isShakeSettingEntranceEnable() {
        return shakeSettingEntranceEnable;
    }

    public void setShakeSettingEntranceEnable(boolean shakeSettingEntranceEnable) {
        this.shakeSettingEntranceEnable = shakeSettingEntranceEnable;
    }
}
