package com.dalsavel.mobad.ads;

/**
 * 拉起微信小程序的结果
 */
public interface LaunchMinProgramCallback {
    void WXNotInstalled();

    void onResult(boolean success);
}
