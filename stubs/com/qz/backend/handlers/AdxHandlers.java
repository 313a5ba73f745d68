package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.util.Map;
import java.util.UUID;

/**
 * Ad exchange stand-in (not a real ad service): a bid answers the request's own floor price for
 * the slot it names; an ad request is answered with no ad (no fill) for the slot it names. Nothing
 * is billed or tracked.
 */
public final class AdxHandlers {
    private AdxHandlers() {
    }

    /** The bid price: the floor price of the request, for the request's slot. */
    public static Object bidPrice(BackendRequest request, BackendStore store) {
        JsonObject data = slot(request);
        data.addProperty("price", request.param("bid_floor", request.param("price", request.param("floor_price", "0"))));
        return BackendStore.data(data);
    }

    /** An ad request: no fill for the request's slot. */
    public static Object ads(BackendRequest request, BackendStore store) {
        JsonObject data = slot(request);
        data.add("ads", new JsonArray());
        return BackendStore.data(data);
    }

    /** A report (expose, click, final request...): taken and counted. */
    public static Object report(BackendRequest request, BackendStore store) {
        JsonObject record = new JsonObject();
        record.addProperty("path", request.fullPath);
        for (Map.Entry<String, String> entry : request.params().entrySet()) {
            record.addProperty(entry.getKey(), entry.getValue());
        }
        store.list("ad_reports").add(record);
        return BackendStore.data(slot(request));
    }

    private static JsonObject slot(BackendRequest request) {
        JsonObject data = new JsonObject();
        data.addProperty("request_id", request.param("request_id", UUID.randomUUID().toString()));
        data.addProperty("ad_unit_id", request.param("ad_unit_id", ""));
        data.addProperty("tag_id", request.param("tag_id", ""));
        return data;
    }
}
