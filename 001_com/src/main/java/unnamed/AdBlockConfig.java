/*
 * Holds the ad-blocking settings: an on/off flag, a debug flag, an application-state provider and
 * two app identifiers. Callers read them through plain getters. Instances are built with the
 * nested Builder, whose build step copies each builder field onto a fresh config only after the
 * two mandatory values are present.
 */
package unnamed;

public class AdBlockConfig {
    /**
     * 是否需要拦截
     */
    public boolean enabled;

    /**
     * 是否是debug模式
     */
    public boolean debug;

    /**
     * 获取应用状态的机制
     */
    public AppStateProvider appStateProvider;

    /**
     * 应用appId
     */
    public String appId;

    /**
     * 小程序appId
     */
    public String wxAppId;

    public AppStateProvider getAppStateProvider() {
        return appStateProvider;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Each setter stores its argument and returns the same builder, so calls can be chained, and
     * nothing is checked until build. Unless set, enabled and debug both start false.
     */
    public static class Builder {
        /**
         * 是否需要拦截
         */
        public boolean enabled;

        /**
         * 拦截默认配置
         */
        public boolean enabledByDefault = true;

        /**
         * 是否是debug模式
         */
        public boolean debug = false;

        /**
         * 获取应用状态的机制
         */
        public AppStateProvider appStateProvider;

        /**
         * 应用ID
         */
        public String appId;

        /**
         * 小程序AppId
         */
        public String wxAppId;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder appStateProvider(AppStateProvider appStateProvider) {
            this.appStateProvider = appStateProvider;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /**
         * wxAppId is checked before appStateProvider, so when both are missing the message names
         * wxAppId. appId is not checked and may stay null. The config receives the same provider
         * reference that the builder holds. Each call creates a new config, so one builder can
         * produce several configs.
         */
        public AdBlockConfig build() {
            if (null == wxAppId) {
                throw new RuntimeException("AdBlockConfigOptions build, wxAppId can not null");
            }
            if (null == appStateProvider) {
                throw new RuntimeException("AdBlockConfigOptions build, appStateProvider can not null");
            }
            AdBlockConfig options = new AdBlockConfig();
            options.enabled = this.enabled;
            options.debug = this.debug;
            options.appStateProvider = this.appStateProvider;
            options.appId = this.appId;
            options.wxAppId = this.wxAppId;
            return options;
        }
    }
}
