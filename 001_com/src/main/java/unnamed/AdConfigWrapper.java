package unnamed;

import com.torlebex.qmad.qmsdk.model.AdDataConfig;

/**
 * A flow entry's config with the request source built for it.
 */
public class AdConfigWrapper {
    private final AdDataConfig config;
    private final AdDataSource source;

    public AdConfigWrapper(AdDataConfig config, AdDataSource source) {
        this.config = config;
        this.source = source;
    }

    public AdDataConfig getConfig() {
        return config;
    }

    public AdDataSource getSource() {
        return source;
    }
}
