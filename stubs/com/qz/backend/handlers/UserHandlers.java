package com.qz.backend.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import static com.qz.backend.handlers.BookHandlers.text;

/**
 * Back-end stand-in (not the real service): users of the "users" list, reached by a phone number
 * and the code sent to it. The code is not sent anywhere: it is kept in the state ("sent_codes")
 * and printed on the server's error stream. A phone that has no user yet gets one at its first
 * login. The user who logged in last is the stand-in's current user when a request carries no
 * token.
 */
public final class UserHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserHandlers() {
    }

    /** Sends (keeps) a 6-digit code for the phone, as long as the code pages wait for. */
    public static Object sendCode(BackendRequest request, BackendStore store) {
        String phone = phone(request);
        if (phone.isEmpty()) {
            return BackendStore.errors(11010201, "手机号不能为空");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sentCodes(store).addProperty(phone, code);
        System.err.println("backend stand-in: code for " + phone + " is " + code);
        JsonObject data = new JsonObject();
        data.addProperty("title", "验证码已发送");
        return BackendStore.data(data);
    }

    /** Logs in with the phone and the code sent to it. */
    public static Object login(BackendRequest request, BackendStore store) {
        String phone = phone(request);
        String code = request.param("verify", request.param("code", request.param("captcha", "")));
        JsonElement sent = sentCodes(store).get(phone);
        if (phone.isEmpty() || sent == null || !sent.getAsString().equals(code)) {
            return BackendStore.errors(11010202, "验证码错误");
        }
        sentCodes(store).remove(phone);
        JsonObject user = store.find("users", "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", store.nextId());
            user.addProperty("phone", phone);
            user.addProperty("nickname", "书友" + text(user, "id"));
            user.addProperty("type", "1");
            user.addProperty("gender", "0");
            store.list("users").add(user);
        }
        return session(user, store);
    }

    /** Logs in as a tourist of this device. */
    public static Object tourist(BackendRequest request, BackendStore store) {
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextId());
        user.addProperty("nickname", "游客" + text(user, "id"));
        user.addProperty("type", "0");
        user.addProperty("tourist_mode", "1");
        store.list("users").add(user);
        return session(user, store);
    }

    /** The current user. */
    public static Object userInfo(BackendRequest request, BackendStore store) {
        JsonObject user = currentUser(request, store);
        if (user == null) {
            return BackendStore.errors(44010109, "请先登录");
        }
        return BackendStore.data(user);
    }

    public static JsonObject currentUser(BackendRequest request, BackendStore store) {
        String token = request.header("Authorization");
        if (token == null) {
            token = request.header("token");
        }
        if (token != null) {
            JsonObject user = store.find("users", "token", token.replace("Bearer ", ""));
            if (user != null) {
                return user;
            }
        }
        JsonElement uid = store.state.get("session_uid");
        return uid == null ? null : store.find("users", "id", uid.getAsString());
    }

    public static String currentUid(BackendRequest request, BackendStore store) {
        JsonObject user = currentUser(request, store);
        return user == null ? "0" : text(user, "id");
    }

    private static Object session(JsonObject user, BackendStore store) {
        user.addProperty("token", UUID.randomUUID().toString());
        store.state.addProperty("session_uid", text(user, "id"));
        return BackendStore.data(user);
    }

    /**
     * The phone of the request: encrypt_phone (Base64 of the number, as the app's PhoneEncryptor
     * sends it) or phone.
     */
    private static String phone(BackendRequest request) {
        String encrypted = request.param("encrypt_phone", "");
        if (!encrypted.isEmpty()) {
            try {
                return new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return encrypted;
            }
        }
        return request.param("phone", "");
    }

    private static JsonObject sentCodes(BackendStore store) {
        if (!store.state.has("sent_codes")) {
            store.state.add("sent_codes", new JsonObject());
        }
        return store.state.getAsJsonObject("sent_codes");
    }
}
