/*
 * Adapts a KMSplashAd into the app's BaseSplashAd. The constructor loads the splash ad from an
 * AdResponse through the KMAdSdk ad manager. show connects the SDK's interaction callbacks to the
 * base class handlers and adds the ad view to the container. destroy releases the base state and
 * then the SDK ad. Events reach the base handlers only after show has attached the listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.entity.AdResponse;

public class SplashAdWrapper extends BaseSplashAd {
    public final KMSplashAd splashAd;

    public SplashAdWrapper(AdResponse adResponse, AdSlot adSlot) {
        super(adSlot);
        this.splashAd = KMAdSdk.getAdManager()
                .createAdNative(AdConfig3.getContext())
                .loadSplashKeyPointAd(adResponse);
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.QM;
    }

    @Override
    public void destroy() {
        super.destroy();
        splashAd.onDestroy();
    }

    @Override
    public void show(ViewGroup container, SplashAdListener3 listener) {
        // With no container, nothing is attached, the listener is not stored and no callbacks
        // arrive.
        if (container == null) {
            return;
        }

        splashAdListener = listener;
        splashAd.setSplashInteractionListener(new KMSplashAd.AdInteractionListener() {
            @Override
            public void onAdSkip() {
                // A skip is reported as a skip and then a dismiss, so listeners that only watch
                // dismissals still see the ad end; a time-over reports only the dismiss.
                SplashAdWrapper.this.onAdSkip();
                SplashAdWrapper.this.onAdDismiss();
            }

            @Override
            public void onAdShow(View view, int type) {
                SplashAdWrapper.this.onAdShow();
            }

            @Override
            public void onAdClicked(View view, String... triggerMode) {
                // The click view and trigger modes are passed through unchanged to the base class
                // handler.
                SplashAdWrapper.this.onAdClicked(view, triggerMode);
            }

            @Override
            public void onAdTimeOver() {
                SplashAdWrapper.this.onAdDismiss();
            }
        });

        // Adding the view last means the interaction listener is already in place when the SDK
        // view enters the hierarchy.
        container.addView(splashAd.getSplashView());
    }

    @Override
    public Object getOriginAd() {
        return splashAd;
    }

    @Override
    public void setAdListener(SplashAdListener3 qmSplashAdListener) {

    }
}
