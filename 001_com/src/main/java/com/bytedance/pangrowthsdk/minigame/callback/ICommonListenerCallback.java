package com.bytedance.pangrowthsdk.minigame.callback;

import org.json.JSONObject;

/**
 * 通用监听接口
 */
public interface ICommonListenerCallback {

    /**
     * 通用监听接口
     */
    void onCommonCall(String action, JSONObject paramsJson);

}
