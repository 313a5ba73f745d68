package com.qz.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The records the back-end stand-in keeps in memory: named lists (books, chapters, comments,
 * users...) merged from the data files' "state" blocks; handlers read and change them.
 */
public class BackendStore {
    public final JsonObject state = new JsonObject();
    private long lastId = 900000;

    /**
     * Lists of the same name are joined; other values replace the earlier ones.
     */
    public void merge(JsonObject more) {
        for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
            JsonElement old = state.get(entry.getKey());
            if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
            } else {
                state.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    public JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /**
     * The first record of the list whose field has the value (compared as text), or null.
     */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /**
     * The records of the list whose field has the value.
     */
    public JsonArray filter(String list, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * The usual answer envelope: {"data": data}.
     */
    public static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /**
     * An error answer: {"errors": {"code", "title", "details"}}.
     */
    public static JsonObject errors(int code, String title) {
        JsonObject errors = new JsonObject();
        errors.addProperty("code", code);
        errors.addProperty("title", title);
        errors.addProperty("details", title);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }
}
