/*
 * Stores strings in one SharedPreferences file, passing each value through MathUtil.encrypt on
 * write and MathUtil.decrypt on read. The prefs handle is created on the first call that needs it
 * and is shared by all methods. The JSON variants check that a value parses as a JSON object and
 * remove the key when it does not. putJsonValue keeps a single JSON object under a fixed key that
 * it reads, updates and writes back, and getAllJson returns that same entry.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * SharedPreferences缓存操作工具类
 */
public class PrefsCache {
    public static SharedPreferences prefs;
    
    public static void ensurePrefs(Context context) {
        try {
            // The second check inside the lock stops two threads that both saw null from both
            // creating the handle.
            if(prefs == null) {
                synchronized (PrefsCache.class) {
                    try {
                        if(prefs == null) {
                            prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
                        }
                    }catch (Exception e) {}
                }
            }
        }catch (Exception e) {}
    }

    /**
     * 以字符串形式获取Prefserences数据
     * @param context 上下文
     * @param key 数据键
     * @return
     */
    public static String getString(Context context, String key) {
        String value = null;
        try {
            ensurePrefs(context);
            if(prefs != null && (!TextUtils.isEmpty(key))) {
                // Returns null when the key is empty, when the entry is missing or when decrypting
                // throws.
                value = MathUtil.decrypt("", prefs.getString(key, null));
            }
        }catch (Exception e) {}
        return value;
    }

    /**
     * 以JSON字符串形式获取Prefserences数据
     * @param context 上下文
     * @param key 数据键
     * @return
     */
    public static String getJsonString(Context context, String key) {
        try {
            String value = getString(context, key);
            if(!TextUtils.isEmpty(value)) {
                // Parsed only to validate; a value that is not a JSON object throws, and the
                // stored entry is deleted so the bad data is not returned again.
                new JSONObject(value);
                return value;
            }
        }catch (Exception e) {//非JSON字符串
            remove(context, key);
        }
        return null;
    }
    
    /**
     * 以字符串形式保存Prefserences数据
     * @param context 上下文
     * @param key 数据键
     * @param value 字符串值
     */
    public static void putString(Context context, String key, String value) {
        try {
            ensurePrefs(context);
            // Empty values are not written, so storing an empty string leaves any previous value
            // in place rather than clearing it.
            if(prefs != null && (!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
                // apply writes to disk asynchronously, but the in-memory value is visible to the
                // next getString at once.
                prefs.edit().putString(key, MathUtil.encrypt("", value)).apply();
            }
        }catch (Exception e) {}
    }

    /**
     * 以JSON字符串形式保存Prefserences数据
     * @param context 上下文
     * @param key 数据键
     * @param value 字符串值
     */
    public static void putJsonString(Context context, String key, String value) {
        try {
            if(!TextUtils.isEmpty(value)) {
                // Invalid JSON removes the existing entry instead of keeping the old data.
                new JSONObject(value);
                putString(context, key, value);
            }
        }catch (Exception e) {//非JSON字符串
            remove(context, key);
        }
    }

    /**
     * 删除一项Prefserences数据
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        try {
            ensurePrefs(context);
            if(prefs != null) {
                prefs.edit().remove(key).apply();
            }
        }catch (Exception e) {}
    }

    /**
     * 获取所有缓存数据
     * @param context
     * @return
     */
    public static String getAllJson(Context context) {
        return getJsonString(context, "");
    }

    /**
     * 缓存一组数据
     * @param context
     * @param key
     * @param object
     */
    public static void putJsonValue(Context context, String key, Object object) {
        // Putting an existing key replaces its value; for example, {a:1} with key a and value 2
        // becomes {a:2}.
        if(key == null || object == null) {
            return;
        }
        try {
            JSONObject allJson = null;
            String strValue = getJsonString(context, "");
            if(!TextUtils.isEmpty(strValue)) {
                allJson = new JSONObject(strValue);
                allJson.remove(key);
            }else {
                allJson = new JSONObject();
            }
            allJson.putOpt(key, object);
            putJsonString(context, "", allJson.toString());
        }catch (Exception e) {}
    }
}
