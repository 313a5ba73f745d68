/*
 * Turns one ad response into feed ads. It builds a KMAdSlot from the inherited slotConfig, asks
 * the ad manager to create feed ads for that single response, wraps each result in a FeedSdkAd and
 * hands the list to onAdsLoaded.
 */
package unnamed;

import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMFeedAd;
import com.dalsavel.mobad.entity.AdResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 信息流广告加载器
 */
public class FeedAdLoader extends BaseSdkAdLoader {
    public FeedAdLoader(AdSlotConfig feedAdViewModel) {
        super(feedAdViewModel);
    }

    /**
     * 根据广告响应创建信息流广告
     */
    @Override
    public void handleAdResponse(AdResponse adResponse) {
        KMAdSlot slot = new KMAdSlot.Builder()
                .setAutoPlayMuted(true)
                .setAdPosition(slotConfig.getAdPosition())
                .setAutoPlayPolicy(2)
                .setImageAcceptedSize(slotConfig.getImageWidth(), slotConfig.getImageHeight())
                .setPauseDownloadEnable(slotConfig.isPauseDownloadEnabled())
                .build();

        // The response is wrapped in a one-element list. Whatever number of ads comes back, an
        // empty result included, is passed on to onAdsLoaded.
        List<KMFeedAd> kmFeedAdList = KMAdSdk.getAdManager().createFeedAd(AdConfig3.getContext(), slot, Collections.singletonList(adResponse));

        List<SdkAd> sdkAdList = new ArrayList<>(kmFeedAdList.size());
        for (KMFeedAd kmFeedAd : kmFeedAdList
        ) {
            // Each ad receives its own slotConfig.clone() result rather than the shared
            // slotConfig.
            sdkAdList.add(new FeedSdkAd(slotConfig.clone(), kmFeedAd));
        }
        onAdsLoaded(sdkAdList);
    }
}
