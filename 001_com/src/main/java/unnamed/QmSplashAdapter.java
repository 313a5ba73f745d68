package unnamed;

import com.dalsavel.mobad.ads.KMAdConfig;
import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.core.ssp.splash.SplashAD;
import com.dalsavel.mobad.core.ssp.splash.SplashAdListener;
import com.dalsavel.mobad.entity.AdResponse;

/**
 * The in-house splash: fetches the splash ad from the ad exchange through the in-house SDK and
 * wraps the answer as a SplashAdWrapper.
 */
public class QmSplashAdapter extends AdxAdapter<BaseSplashAd> {
    private SplashAD splashAD;

    public QmSplashAdapter(AdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public boolean isInitialized() {
        return KMAdSdk.isSdkInit();
    }

    @Override
    public void init(AdInitListener listener) {
        initKMAdSdk(slot, listener);
    }

    /**
     * Starts the in-house SDK once, with the slot's partner app id, as GdtAdManager starts GDT;
     * a failed start reports error 100001 and a later request tries again.
     */
    static void initKMAdSdk(AdSlot slot, AdInitListener listener) {
        try {
            KMAdSdk.init(AdConfig3.getContext(), new KMAdConfig.Builder()
                    .setAppId(slot.getPartnerId())
                    .setDebug(AdConfig3.isDebug())
                    .build());
            listener.success();
        } catch (Exception e) {
            listener.onFail(AdErrorCodes.getError(100001));
        }
    }

    @Override
    public void loadAd() {
        KMAdSlot kmAdSlot = new KMAdSlot.Builder()
                .setTagId(slot.getTagId())
                .setAdUnitId(slot.getAdUnitId())
                .setImageAcceptedSize(slot.getWidth(), slot.getHeight())
                .setAdSkipTime(slot.getAdSkipTime())
                .build();
        splashAD = KMAdSdk.getAdManager().createAdNative(AdConfig3.getContext())
                .loadSplashAd(kmAdSlot, new SplashAdListener() {
                    @Override
                    public void onTimeout() {
                        notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
                    }

                    @Override
                    public void onSplashAdLoad(KMSplashAd ad) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        notifyError(new AdError2(code, message, true));
                    }

                    @Override
                    public void onAdLoaded() {
                        AdResponse adResponse = splashAD == null ? null : splashAD.getAdResponse();
                        if (adResponse == null) {
                            notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
                            return;
                        }
                        SplashAdWrapper wrapper = new SplashAdWrapper(adResponse, slot);
                        wrapper.setAdResponse(adResponse);
                        notifyLoadSuccess(wrapper);
                    }
                });
        splashAD.fetchAdOnly();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAD != null) {
            splashAD.onDestroy();
        }
    }
}
