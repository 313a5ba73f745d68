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
        JSONObject obj = null;
        try {
            obj = new ConfigFetcher(context, name).fetch();
            obj.putOpt("collapseMsg", collapseMsg);
            obj.putOpt(ConfigKeys.stringB0, 18000);
        } catch (Exception e) {}
        if(obj != null) {
            ((ResponseHolder) request).body = encrypt(obj).toString();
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
