package unnamed;

import com.dalsavel.mobad.ads.KMFeedAd;

/**
 * An in-house feed ad with the slot config it was made for.
 */
public class FeedSdkAd implements NativeSdkAd {
    private final AdSlotConfig slotConfig;
    private final KMFeedAd feedAd;

    public FeedSdkAd(AdSlotConfig slotConfig, KMFeedAd feedAd) {
        this.slotConfig = slotConfig;
        this.feedAd = feedAd;
    }

    public AdSlotConfig getSlotConfig() {
        return slotConfig;
    }

    public KMFeedAd getFeedAd() {
        return feedAd;
    }
}
