package com.qz.backend.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Back-end stand-in (not the real service): the update service. It checks the request's
 * update_sign (MD5 over the signed fields and the shared key, as the app signs them) and answers
 * with the newest version of the package above the asked version_code, or an empty version_code
 * when the asking version is the newest.
 */
public class AppHandlers {
    private static final String[] SIGNED = {"channel", "version_code", "device_model", "os_version", "package_name",
            "project", "brand", "ts", "install_ts", "pop_close_ts", "pop_times", "check_update"};
    private static final String SECRET_KEY = "YOUR_UPDATE_SECRET_KEY";

    public static Object checkUpdate(BackendRequest request, BackendStore store) throws NoSuchAlgorithmException {
        Map<String, String> signed = new TreeMap<>();
        for (String name : SIGNED) {
            signed.put(name, request.param(name));
        }
        signed.put("secret_key", SECRET_KEY);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b & 0xff));
        }
        if (!sign.toString().equals(request.param("update_sign"))) {
            return BackendStore.errors(400, "签名错误");
        }
        long asked = parse(request.param("version_code"));
        JsonObject newest = null;
        for (JsonElement element : store.filter("app_versions", "package_name", request.param("package_name", ""))) {
            JsonObject version = element.getAsJsonObject();
            long code = parse(version.get("version_code").getAsString());
            if (code > asked && (newest == null || code > parse(newest.get("version_code").getAsString()))) {
                newest = version;
            }
        }
        if (newest == null) {
            newest = new JsonObject();
            newest.addProperty("version_code", "");
        }
        return BackendStore.data(newest);
    }

    private static long parse(String code) {
        try {
            return code == null ? 0 : Long.parseLong(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
