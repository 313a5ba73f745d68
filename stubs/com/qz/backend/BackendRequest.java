package com.qz.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the back-end stand-in: method, host key (the first path segment), path, and the
 * parameters from the query, a url-encoded form or a JSON body.
 */
public class BackendRequest {
    public final String method;
    /** The path as it arrived: /key/path. */
    public final String fullPath;
    /** The host key of the request (bc, cm, main, adx...). */
    public final String key;
    /** The path under the key. */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final JsonObject json;
    public final String body;
    public final byte[] bodyBytes;
    public final HttpExchange exchange;
    /** The data-file entry that named the handler (extra settings of a route). */
    public JsonObject route;

    public BackendRequest(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.fullPath = exchange.getRequestURI().getRawPath();
        int slash = fullPath.indexOf('/', 1);
        this.key = slash > 0 ? fullPath.substring(1, slash) : fullPath.substring(1);
        this.path = slash > 0 ? fullPath.substring(slash) : "/";
        parse(exchange.getRequestURI().getRawQuery(), query);
        this.bodyBytes = exchange.getRequestBody().readAllBytes();
        this.body = new String(bodyBytes, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject parsed = null;
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(body, form);
        } else if (body.trim().startsWith("{")) {
            try {
                parsed = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException ignored) {
                parsed = null;
            }
        }
        this.json = parsed;
    }

    /**
     * A parameter from the query, the form or the JSON body (in that order); null if absent.
     */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement value = json.get(name);
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return null;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * All parameters of the request (query, form and the JSON body's top level).
     */
    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>();
        if (json != null) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                all.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        all.putAll(form);
        all.putAll(query);
        return all;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
