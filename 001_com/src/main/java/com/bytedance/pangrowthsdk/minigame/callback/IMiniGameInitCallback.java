package com.bytedance.pangrowthsdk.minigame.callback;

/**
 * 初始化游戏结果回调
 */
public interface IMiniGameInitCallback {

    /**
     * 初始化游戏回调
     * @param isSuccess true 成功，false失败
     * @param error 失败原因
     */
    void onInitResult(boolean isSuccess, String error);
}
