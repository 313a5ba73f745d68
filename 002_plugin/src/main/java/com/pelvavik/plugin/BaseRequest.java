package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * 插件请求的基类：子类填写请求体并解析返回
 */
public abstract class BaseRequest<T> {
    public final Context context;
    public final String name;

    public BaseRequest(Context context, String tag) {
        this.context = context;
        this.name = tag;
    }

    public abstract void fillBody(RequestContext request);

    public abstract String getCacheKey();

    public abstract String getApiPath();

    public abstract T parseResponse(Response2 response);

    public abstract T convertResult(Object result);

    /**
     * 请求体编码：{"data": MathUtil.encrypt(name, json)}
     */
    public JSONObject encrypt(JSONObject object) {
        JSONObject result = new JSONObject();
        try {
            result.put("data", MathUtil.encrypt(name, object.toString()));
        } catch (Exception ignored) {
        }
        return result;
    }
}
