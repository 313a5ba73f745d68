package com.qz.backend.handlers;

import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device-fingerprint service stand-in (not the vendor's service): an upload is answered with an
 * id derived from the uploaded bytes (the same device profile gets the same id). The answer's key
 * names come from the route entry ("id_key", and "code_key" with "code" for the status), since
 * the SDK's own key names are not readable in its source.
 */
public final class FingerprintHandlers {
    private FingerprintHandlers() {
    }

    public static Object upload(BackendRequest request, BackendStore store) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(request.bodyBytes);
        String id = String.format("%064x", new BigInteger(1, digest)).substring(0, 32);
        JsonObject answer = new JsonObject();
        JsonObject route = request.route;
        answer.addProperty(route.has("id_key") ? route.get("id_key").getAsString() : "id", id);
        if (route.has("code_key")) {
            answer.add(route.get("code_key").getAsString(), route.get("code"));
        }
        store.list("fingerprints").add(id);
        return answer;
    }
}
