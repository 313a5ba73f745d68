/*
 * Receives a request's outcome: JSON data on success, or a code and message.
 */
package com.bytedance.pangrowthsdk.minigame.callback;

import org.json.JSONObject;

public interface IRequestCommonCallback {
    void onSuccess(JSONObject data);
    void onError(int code,String msg);
}
