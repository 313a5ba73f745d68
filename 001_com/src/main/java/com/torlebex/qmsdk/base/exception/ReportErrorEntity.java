package com.torlebex.qmsdk.base.exception;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extra facts sent with a reported error (name → value).
 */
public class ReportErrorEntity {
    public final Map<String, String> infos;

    private ReportErrorEntity(Map<String, String> infos) {
        this.infos = infos;
    }

    public static Builder createBuilderInstance() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, String> infos = new LinkedHashMap<>();

        public Builder setInfo(String name, String value) {
            infos.put(name, value);
            return this;
        }

        public ReportErrorEntity build() {
            return new ReportErrorEntity(infos);
        }
    }
}
