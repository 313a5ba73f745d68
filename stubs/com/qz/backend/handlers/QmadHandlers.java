package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.util.UUID;

/**
 * STAND-IN for the app's game-centre service and the in-house feed ad request (not real services).
 * <ul>
 * <li>gameCenter: the page of "qmad_game_pages" with the requested tab_type (else the first), its
 * relative game and icon URLs made absolute on this server.</li>
 * <li>feedAd: the ad of the "mobad_ads" list for the request's tag_id, ad_unit_id and ad_format, with a
 * new request_id and absolute URLs, as {"code":0,"msg":"ok","data":ad}; kept in "qmad_feed_answers".</li>
 * <li>adConfig: the ad positions' configs (host cfg, /v1/adv/index): the entries of "qmad_ad_positions"
 * whose ad_unit_id is the requested one, as {"list":[...]} (empty: the position is not configured), the
 * relative link_url of its text links made absolute on this server.</li>
 * </ul>
 */
public final class QmadHandlers {
    private QmadHandlers() {
    }

    public static Object gameCenter(BackendRequest request, BackendStore store) {
        JsonArray pages = store.list("qmad_game_pages");
        if (pages.size() == 0) {
            return BackendStore.data(new JsonObject());
        }
        JsonObject page = pages.get(0).getAsJsonObject();
        for (JsonElement element : pages) {
            if (element.getAsJsonObject().get("tab_type").getAsString().equals(request.param("tab_type", ""))) {
                page = element.getAsJsonObject();
            }
        }
        page = page.deepCopy();
        String base = "http://" + request.header("Host");
        for (JsonElement module : page.getAsJsonArray("module_list")) {
            for (JsonElement game : module.getAsJsonObject().getAsJsonArray("game_list")) {
                absolute(game.getAsJsonObject(), "target_url", base);
                absolute(game.getAsJsonObject(), "icon", base);
            }
        }
        return BackendStore.data(page);
    }

    public static Object adConfig(BackendRequest request, BackendStore store) {
        JsonArray list = new JsonArray();
        for (JsonElement position : store.list("qmad_ad_positions")) {
            if (position.getAsJsonObject().get("ad_unit_id").getAsString().equals(request.param("ad_unit_id", ""))) {
                JsonObject entity = position.getAsJsonObject().deepCopy();
                JsonObject config = entity.getAsJsonObject("config");
                if (config != null && config.has("text_config_list")) {
                    for (JsonElement link : config.getAsJsonArray("text_config_list")) {
                        absolute(link.getAsJsonObject(), "link_url", "http://" + request.header("Host"));
                    }
                }
                list.add(entity);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BackendStore.data(data);
    }

    public static Object feedAd(BackendRequest request, BackendStore store) {
        JsonObject answer = new JsonObject();
        JsonArray ads = store.list("mobad_ads");
        if (ads.size() == 0) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "no ad");
            return answer;
        }
        JsonObject ad = ads.get(0).getAsJsonObject().deepCopy();
        String base = "http://" + request.header("Host");
        ad.addProperty("request_id", UUID.randomUUID().toString());
        ad.addProperty("tag_id", request.param("tag_id", ""));
        ad.addProperty("ad_unit_id", request.param("ad_unit_id", ""));
        ad.addProperty("ad_format", request.param("ad_format", ""));
        JsonObject material = ad.getAsJsonObject("ads");
        if (material != null) {
            absolute(material, "target_url", base);
            if (material.has("images")) {
                for (JsonElement image : material.getAsJsonArray("images")) {
                    absolute(image.getAsJsonObject(), "image_url", base);
                }
            }
            if (material.has("video")) {
                absolute(material.getAsJsonObject("video"), "video_url", base);
                absolute(material.getAsJsonObject("video"), "cover_url", base);
            }
        }
        if (ad.has("animate_style") && ad.getAsJsonObject("animate_style").has("icons")) {
            JsonArray icons = new JsonArray();
            for (JsonElement icon : ad.getAsJsonObject("animate_style").getAsJsonArray("icons")) {
                icons.add(icon.getAsString().startsWith("/") ? base + icon.getAsString() : icon.getAsString());
            }
            ad.getAsJsonObject("animate_style").add("icons", icons);
        }
        store.list("qmad_feed_answers").add(ad);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", ad);
        return answer;
    }

    private static void absolute(JsonObject object, String field, String base) {
        if (object.has(field) && object.get(field).getAsString().startsWith("/")) {
            object.addProperty(field, base + object.get(field).getAsString());
        }
    }
}
