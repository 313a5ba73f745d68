/* Stand-in for the Baidu ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private final Map<String, String> customExtras;

    RequestParameters(Builder builder) {
        customExtras = new HashMap<>(builder.customExtras);
    }

    public Map<String, String> getCustomExtras() {
        return customExtras;
    }

    public static class Builder {
        final Map<String, String> customExtras = new HashMap<>();

        public Builder addCustExt(String key, String value) {
            customExtras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
