package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the in-house ad SDK's ad exchange and log service (not a real ad service).
 * <ul>
 * <li>splash: answers the ad of the "mobad_ads" list with the request's tag_id and ad_unit_id and a
 * new request_id, its relative URLs made absolute on this server, in the exchange's envelope
 * {@code {"code":0,"msg":"ok","data":{"cheat":"<Base64 of the UTF-8 JSON>"}}} (the encoding that the
 * SDK's AntiFraudManager decodes); each answer is kept in "mobad_splash_answers".</li>
 * <li>splashReport: the bidding result of an answered request, kept in "mobad_reports"; answers the
 * settlement price (first price, or for settlement type "2" the second price) and the ad's
 * tracking URLs, in the same envelope.</li>
 * <li>event: the SDK's event log (form field data = URL-safe Base64 of the JSON), decoded and kept
 * in "mobad_events"; track: third-party tracking hits, kept in "mobad_tracks".</li>
 * <li>A download ad (the "mobad_ads" entry whose ad_unit_id is the request's) gets its app's
 * download URL made absolute and, unless its entry gives one, its "app_md5" computed from the
 * package file that apk serves.</li>
 * <li>logged: keeps the path and the headers the SDK's client added ("mobad_requests"), as the
 * splash request does too; answers the envelope without data.</li>
 * <li>image and landing: the splash picture (a solid 64x64 BMP whose bytes are all ASCII, since the
 * server sends text) and the ad's landing page (HTML, sent with the server's JSON content type).</li>
 * </ul>
 */
public final class MobadHandlers {
    private MobadHandlers() {
    }

    public static Object splash(BackendRequest request, BackendStore store) {
        JsonArray ads = store.list("mobad_ads");
        if (ads.size() == 0) {
            return envelope(1, "no ad", null);
        }
        JsonObject ad = ads.get(0).getAsJsonObject();
        for (JsonElement entry : ads) {
            if (text(entry.getAsJsonObject(), "ad_unit_id").equals(request.param("ad_unit_id", ""))) {
                ad = entry.getAsJsonObject();
            }
        }
        ad = ad.deepCopy();
        keepRequest(request, store);
        String base = "http://" + request.header("Host");
        ad.addProperty("request_id", UUID.randomUUID().toString());
        ad.addProperty("tag_id", request.param("tag_id", ""));
        ad.addProperty("ad_unit_id", request.param("ad_unit_id", ""));
        JsonObject material = ad.getAsJsonObject("ads");
        if (material != null) {
            absolute(material, "target_url", base);
            if (material.has("images")) {
                for (JsonElement image : material.getAsJsonArray("images")) {
                    absolute(image.getAsJsonObject(), "image_url", base);
                }
            }
            if (material.has("app") && material.getAsJsonObject("app").has("download_url")) {
                JsonObject app = material.getAsJsonObject("app");
                if (!app.has("app_md5")) {
                    app.addProperty("app_md5", md5(apkBody(text(app, "download_url"))));
                }
                absolute(app, "download_url", base);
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
        store.list("mobad_splash_answers").add(ad);
        return envelope(0, "ok", ad);
    }

    public static Object splashReport(BackendRequest request, BackendStore store) {
        String requestId = request.param("request_id", "");
        JsonObject record = params(request);
        store.list("mobad_reports").add(record);
        JsonObject ad = store.find("mobad_splash_answers", "request_id", requestId);
        if (ad == null) {
            return envelope(1, "unknown request_id", null);
        }
        int p1 = number(ad, "p1");
        int p2 = number(ad, "bid_p2");
        int settlement = p1;
        if ("2".equals(text(ad, "settlement_type"))) {
            int runnerUp = parse(request.param("reason_price", ""));
            settlement = runnerUp > p2 && runnerUp < p1 ? runnerUp : p2;
        }
        JsonObject info = new JsonObject();
        info.addProperty("settlement_price", settlement);
        info.addProperty("p2", p2);
        info.addProperty("bid_p2", p2);
        JsonObject tracks = ad.has("ads") && ad.getAsJsonObject("ads").has("third_track_urls")
                ? ad.getAsJsonObject("ads").getAsJsonObject("third_track_urls") : new JsonObject();
        info.add("third_expose", tracks.has("third_expose") ? tracks.get("third_expose") : new JsonArray());
        info.add("third_click", tracks.has("third_click") ? tracks.get("third_click") : new JsonArray());
        JsonObject report = new JsonObject();
        report.addProperty("request_id", requestId);
        report.add("report_info", info);
        record.addProperty("settlement_price", settlement);
        return envelope(0, "ok", report);
    }

    public static Object event(BackendRequest request, BackendStore store) {
        JsonObject record = new JsonObject();
        record.addProperty("path", request.fullPath);
        String data = request.param("data", "");
        try {
            String json = new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
            record.add("event", JsonParser.parseString(json));
        } catch (RuntimeException e) {
            record.addProperty("raw", data);
        }
        store.list("mobad_events").add(record);
        return envelope(0, "ok", null);
    }

    public static Object logged(BackendRequest request, BackendStore store) {
        keepRequest(request, store);
        return envelope(0, "ok", null);
    }

    private static void keepRequest(BackendRequest request, BackendStore store) {
        JsonObject record = new JsonObject();
        record.addProperty("path", request.fullPath);
        JsonObject headers = new JsonObject();
        for (String name : new String[]{"qm-params", "channel", "application-id", "net-env", "platform",
                "app-version", "gender", "package_name", "os"}) {
            if (request.header(name) != null) {
                headers.addProperty(name, request.header(name));
            }
        }
        record.add("headers", headers);
        store.list("mobad_requests").add(record);
    }

    public static Object track(BackendRequest request, BackendStore store) {
        JsonObject record = params(request);
        record.addProperty("path", request.fullPath);
        store.list("mobad_tracks").add(record);
        return envelope(0, "ok", null);
    }

    public static Object image(BackendRequest request, BackendStore store) {
        int width = 64;
        int height = 64;
        int row = width * 3;
        int size = 54 + row * height;
        StringBuilder bmp = new StringBuilder(size);
        bmp.append("BM");
        int32(bmp, size);
        int32(bmp, 0);
        int32(bmp, 54);
        int32(bmp, 40);
        int32(bmp, width);
        int32(bmp, height);
        bmp.append((char) 1).append((char) 0).append((char) 24).append((char) 0);
        int32(bmp, 0);
        int32(bmp, row * height);
        int32(bmp, 0);
        int32(bmp, 0);
        int32(bmp, 0);
        int32(bmp, 0);
        for (int i = 0; i < width * height; i++) {
            // blue, green, red: a dark red
            bmp.append((char) 0x20).append((char) 0x20).append((char) 0x7f);
        }
        return new RawBody(bmp.toString());
    }

    public static Object landing(BackendRequest request, BackendStore store) {
        String aid = request.param("aid", "");
        String description = "";
        for (JsonElement element : store.list("mobad_ads")) {
            JsonObject material = element.getAsJsonObject().getAsJsonObject("ads");
            if (material != null && aid.equals(text(material, "aid"))) {
                description = text(material, "description");
            }
        }
        return new RawBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + aid + "</title></head>"
                + "<body><h1>" + description + "</h1></body></html>");
    }

    /**
     * The package file of a download ad: a small text body named by its path (no real APK).
     */
    public static Object apk(BackendRequest request, BackendStore store) {
        return new RawBody(apkBody(request.fullPath));
    }

    private static String apkBody(String path) {
        return "stand-in package file " + path + "\n";
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            JsonObject cheat = new JsonObject();
            cheat.addProperty("cheat", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
            answer.add("data", cheat);
        }
        return answer;
    }

    private static JsonObject params(BackendRequest request) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> entry : request.params().entrySet()) {
            record.addProperty(entry.getKey(), entry.getValue());
        }
        return record;
    }

    private static void absolute(JsonObject object, String field, String base) {
        String value = text(object, field);
        if (value.startsWith("/")) {
            object.addProperty(field, base + value);
        }
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static int number(JsonObject object, String field) {
        return parse(text(object, field));
    }

    private static int parse(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void int32(StringBuilder out, int value) {
        for (int i = 0; i < 4; i++) {
            out.append((char) ((value >> (8 * i)) & 0xff));
        }
    }

    /**
     * A body that the server sends as it is (its toString), not as JSON.
     */
    private static final class RawBody extends JsonElement {
        private final String text;

        RawBody(String text) {
            this.text = text;
        }

        @Override
        public JsonElement deepCopy() {
            return this;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
