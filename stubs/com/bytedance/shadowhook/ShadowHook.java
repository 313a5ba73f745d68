// Stand-in for ShadowHook (native inline-hook library; no served package): init takes the config
// and answers failure, since no native hook can be installed here.
package com.bytedance.shadowhook;

public final class ShadowHook {
    public enum Mode {
        SHARED,
        UNIQUE
    }

    public static final int ERRNO_INIT_FAILED = 1;

    private ShadowHook() {
    }

    public static int init(Config config) {
        return ERRNO_INIT_FAILED;
    }

    public static final class Config {
        private final Mode mode;

        Config(Mode mode) {
            this.mode = mode;
        }

        public Mode getMode() {
            return mode;
        }
    }

    public static final class ConfigBuilder {
        private Mode mode = Mode.SHARED;

        public ConfigBuilder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Config build() {
            return new Config(mode);
        }
    }
}
