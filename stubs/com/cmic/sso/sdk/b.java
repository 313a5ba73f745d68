// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Request parameter bag; the verifier reads field "a" by reflection.
 */
public class b {
    private final ConcurrentHashMap<String, Object> a;

    public b(int capacity) {
        a = new ConcurrentHashMap<>(capacity);
    }

    public void a(String key, String value) {
        if (key != null && value != null) {
            a.put(key, value);
        }
    }

    public void a(String key, long value) {
        if (key != null) {
            a.put(key, value);
        }
    }

    public String b(String key, String defaultValue) {
        Object value = key == null ? null : a.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
