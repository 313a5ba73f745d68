package unnamed;

import com.torlebex.qmad.qmsdk.model.AdDataConfig;

/**
 * One request of a flow group: the partner's config and the slot built from it.
 */
public class AdRequestParams {
    private final AdDataConfig adDataConfig;
    private final AdSlot adSlot;

    public AdRequestParams(AdDataConfig adDataConfig, AdSlot adSlot) {
        this.adDataConfig = adDataConfig;
        this.adSlot = adSlot;
    }

    public AdDataConfig getAdDataConfig() {
        return adDataConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
