/*
 * Wraps one shared Gson instance to turn JSON text into objects or typed lists, and objects back
 * into JSON text.
 */
package com.torlebex.qmreader.bridge;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonConvertUtils {
    /**
     * Shared by every method; a Gson instance can be used from several threads at once.
     */
    private static Gson gson = new Gson();

    /**
     * 将json字符转成List<T> 列表对象
     *
     * @param listObjectString
     * @return
     */
    public static <T> List<T> getListObject(String listObjectString, TypeToken<List<T>> typeToken) {
        // The TypeToken carries the full List<T> type, so elements are built as T rather than as
        // generic maps.
        return gson.fromJson(listObjectString, typeToken.getType());
    }

    public static <T> List<T> getListObject(String json, Class<T> clz) {
        List<T> dataList = new ArrayList<T>();
        // Parses the whole text first and needs a top-level array; an object or primitive makes
        // getAsJsonArray throw IllegalStateException.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            // Each element is converted on its own with the given class, so the element type is
            // known even though T is erased at runtime.
            dataList.add(gson.fromJson(elem, clz));
        }
        return dataList;
    }

    /**
     * 字符串转化成object
     *
     * @param dataString
     * @return
     */
    public static <T> T getObjectByString(String dataString, Class<T> clz) {
        return gson.fromJson(dataString, clz);
    }

    /**
     * object转化成字符串
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> String getObjectString(@NonNull T data) {
        return gson.toJson(data);
    }

}
