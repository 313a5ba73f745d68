/*
 * Builds an ad slot description from a JSON object. parse reads the code, name, type and icon URL
 * as required fields, then hands the optional slots array and the code to AdSlotItem.parseSlots
 * and keeps the map it returns. firstSlot returns the value at the smallest key of that
 * SparseArray, or null when it is empty.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlotResponse {
    public String iconUrl;
    public String name;
    public String type;

    public int code;
    public int count;
    public SparseArray<AdSlotItem> slots = new SparseArray<>();

    public AdSlotItem firstSlot() {
        return (slots != null && slots.size() > 0) ? slots.valueAt(0) : null;
    }
    
    /**
     * Returns null instead of throwing when any required field is missing or has the wrong type,
     * or when parseSlots returns null, so callers must check for null.
     */
    public static AdSlotResponse parse(JSONObject json) {
        AdSlotResponse response = null;
        try {
            response = new AdSlotResponse();
            String name = null, type = null, iconUrl = null;
            int code = -1;
            JSONArray array = null;

            code = json.getInt(ConfigKeys.stringUpperD);
            name = json.getString(JsonFields.NAME);
            type = json.getString(JsonFields.TYPE);
            iconUrl = json.getString(JsonFields.ICON_URL);

            response.name = name;
            response.type = type;
            response.code = code;
            response.iconUrl = iconUrl;

            array = json.optJSONArray(JsonFields.SLOTS);

            // array is null when the slots key is absent, and what parseSlots returns for it
            // decides whether the whole response is dropped.
            SparseArray<AdSlotItem> slots = AdSlotItem.parseSlots(array, code);
            if(slots != null) {
                response.slots = slots;
            }else {
                response = null;
            }
        }catch (Exception e) {
            response = null;
        }
        return response;
    }
}
