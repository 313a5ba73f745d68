package unnamed;

import com.dalsavel.mobad.entity.AdResponse;

import java.util.List;

/**
 * Base of the loaders that turn an in-house ad response into SDK ads for one slot config.
 */
public abstract class BaseSdkAdLoader {

    public interface Listener {
        void onAdsLoaded(List<SdkAd> ads);
    }

    public final AdSlotConfig slotConfig;
    private Listener listener;

    public BaseSdkAdLoader(AdSlotConfig slotConfig) {
        this.slotConfig = slotConfig;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void handleAdResponse(AdResponse adResponse);

    public void onAdsLoaded(List<SdkAd> ads) {
        if (listener != null) {
            listener.onAdsLoaded(ads);
        }
    }
}
