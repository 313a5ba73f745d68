package com.pelvavik.plugin;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求公共参数：包名、标签与系统版本
 */
public class ConfigFetcher {
    private final Context context;
    private final String tag;

    public ConfigFetcher(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public JSONObject fetch() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("package", context == null ? "" : context.getPackageName());
        object.put("tag", tag == null ? "" : tag);
        object.put("os_version", Build.VERSION.SDK_INT);
        return object;
    }
}
