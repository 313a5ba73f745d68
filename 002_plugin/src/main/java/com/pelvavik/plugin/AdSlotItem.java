package com.pelvavik.plugin;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位配置中的一个子项（slots 数组的一项）
 */
public class AdSlotItem {
    public final int code;
    public final JSONObject data;

    public AdSlotItem(int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }

    /**
     * 按数组下标建立子项；数组为空时返回 null，非对象元素跳过
     */
    public static SparseArray<AdSlotItem> parseSlots(JSONArray array, int code) {
        if (array == null) {
            return null;
        }
        SparseArray<AdSlotItem> slots = new SparseArray<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                slots.put(i, new AdSlotItem(code, object));
            }
        }
        return slots;
    }
}
