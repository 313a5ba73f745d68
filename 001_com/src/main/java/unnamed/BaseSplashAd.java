package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.entity.AdResponse;

/**
 * A loaded splash ad of any network. show() puts it into the container; the network callbacks
 * (onAdShow, onAdClicked, onAdSkip, onAdDismiss) reach the listener given to show() and the
 * ad's statistics listener.
 */
public abstract class BaseSplashAd implements QmAd {
    public final AdSlot adSlot;
    public SplashAdListener3 splashAdListener;
    private final SplashAdListener3 statListener;
    private AdResponse adResponse;
    private boolean destroyed;

    public BaseSplashAd(AdSlot adSlot) {
        this.adSlot = adSlot;
        this.statListener = SplashListenerFactory.createListener(new AdWrapper(this, adSlot));
    }

    public abstract void show(ViewGroup container, SplashAdListener3 listener);

    public abstract void setAdListener(SplashAdListener3 listener);

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    @Override
    public AdSlot getQmAdBaseSlot() {
        return adSlot;
    }

    @Override
    public int getECPM() {
        return adSlot == null ? 0 : adSlot.getPrice();
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    @Override
    public Object getExtra() {
        return adResponse;
    }

    @Override
    public void destroy() {
        destroyed = true;
        splashAdListener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void onAdShow() {
        statListener.onAdShow();
        if (splashAdListener != null) {
            splashAdListener.onAdShow();
        }
    }

    public void onAdExposed(View view) {
        statListener.onAdExposed(view);
        if (splashAdListener != null) {
            splashAdListener.onAdExposed(view);
        }
    }

    public void onAdClicked(View view, String... positionInfo) {
        statListener.onAdClicked(view, positionInfo);
        if (splashAdListener != null) {
            splashAdListener.onAdClicked(view, positionInfo);
        }
    }

    public void onAdSkip() {
        statListener.onAdSkip();
        if (splashAdListener != null) {
            splashAdListener.onAdSkip();
        }
    }

    public void onAdDismiss() {
        statListener.onAdDismiss();
        if (splashAdListener != null) {
            splashAdListener.onAdDismiss();
        }
    }

    public void onAdFailed(@NonNull AdError2 error) {
        statListener.onAdFailed(error);
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(error);
        }
    }
}
