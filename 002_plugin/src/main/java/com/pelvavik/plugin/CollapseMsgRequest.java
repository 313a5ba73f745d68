/*
 * Sends a message string: fillBody takes the base JSON from ConfigFetcher, adds the message and a
 * fixed value, and encrypts it into the body; caching is off and every response becomes the string
 * success.
 */
package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * 上报折叠信息的请求
 */
public class CollapseMsgRequest extends BaseRequest<String> {

    public final String collapseMsg;

    public CollapseMsgRequest(Context context, String tag, String msg) {
        super(context, tag);
        this.collapseMsg = msg;
    }

    @Override
    public void fillBody(RequestContext request) {
        // If fetch throws, requestJson stays null and no body is set; if a putOpt throws after
        // fetch, the partly filled object is still encrypted and sent.
        JSONObject requestJson = null;
        try {
            requestJson = new ConfigFetcher(context, name).fetch();
            requestJson.putOpt("collapseMsg", collapseMsg);
            requestJson.putOpt(ConfigKeys.stringB0, 18000);
        } catch (Exception e) {}
        if(requestJson != null) {
            ((ResponseHolder) request).body = encrypt(requestJson).toString();
        }
    }
    
    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getApiPath() {
        return TagConstants.API_PATH;
    }

    @Override
    public String parseResponse(Response2 response) {
        return "success";
    }

    @Override
    public String convertResult(Object result) {
        return "success";
    }
}
