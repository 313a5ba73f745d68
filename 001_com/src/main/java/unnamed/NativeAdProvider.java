/*
 * Loads native ads from the ads SDK for one ad slot and hands them to the AdxAdapter base.
 * createLoader builds a NativeAdLoader whose loaded listener collects each returned ad, wrapped
 * with a clone of the slot, into adList. Its ad listener then dispatches that list when loading
 * ends, or reports an error. loadAd must follow createLoader, since it requests only when a loader
 * exists; init and isInitialized defer to AdSdkHelper.
 */
package unnamed;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description：自渲染信息加载器
 */
public class NativeAdProvider extends AdxAdapter<AdAppInfo> {
    public NativeAdLoader       nativeAdLoader;
    /**
     * Shared by all listener callbacks and cleared at the start of each successful createLoader,
     * so ads from an earlier load are dropped when a new loader is built.
     */
    public List<AdAppInfo> adList = new ArrayList<>();

    public NativeAdProvider(AdSlot slot) {
        super(slot);
    }

    @Override
    public void createLoader() {
        Activity activity = getActivity();

        // Without an activity the loader cannot be built, so the request fails with 100004.
        // nativeAdLoader is reset to null, so loadAd then does nothing.
        if (activity == null) {
            nativeAdLoader = null;
            AdError2 adError2 = AdErrorCodes.getError(100004);
            notifyError(adError2);
            return;
        }

        adList.clear();
        String                    codeId        = slot.getTagId();
        NativeAdLoader.Builder    builder       = new NativeAdLoader.Builder(activity, codeId);
        // Videos start muted, and several images are requested per ad.
        VideoConfiguration        videoConfig   = new VideoConfiguration.Builder().setStartMuted(true).build();
        NativeAdConfiguration     configuration = new NativeAdConfiguration.Builder().setVideoConfiguration(videoConfig).setRequestMultiImages(true).build();
        builder.setNativeAdOptions(configuration);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if (nativeAd != null) {
                    adList.add(new HuaweiNativeAd(slot.clone(), nativeAd));
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                // The SDK reports only a code here, so the error carries an empty message.
                String msg = "";
                notifyError(new AdError2(errorCode, msg, true));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Loading that ends with no collected ads becomes error 120000 instead of an empty
                // dispatch.
                if (adList != null && adList.size() > 0) {
                    dispatchAds(adList);
                } else {
                    notifyError(AdErrorCodes.getError(120000));
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // The loader-level click callback takes no argument naming the ad, so the click
                // goes to every live entry. Destroyed entries are removed through the iterator,
                // which avoids a ConcurrentModificationException. The cast relies on each entry
                // being a BaseNativeAd.
                for (Iterator<AdAppInfo> iterator = adList.iterator(); iterator.hasNext(); ) {
                    AdAppInfo nativeAd = iterator.next();
                    if (nativeAd.isDestroyed()) {
                        iterator.remove();
                    } else {
                        ((BaseNativeAd) nativeAd).onAdClick(null, null);
                    }
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Impressions fan out the same way: onADExposed runs on each live ad and destroyed
                // ones are pruned.
                for (Iterator<AdAppInfo> iterator = adList.iterator(); iterator.hasNext(); ) {
                    AdAppInfo nativeAd = iterator.next();
                    if (nativeAd.isDestroyed()) {
                        iterator.remove();
                    } else {
                        ((BaseNativeAd) nativeAd).onADExposed();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeave() {
                super.onAdLeave();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

        });
        nativeAdLoader = builder.build();
    }

    @Override
    public void loadAd() {
        // Does nothing when createLoader has not run or has bailed out for lack of an activity.
        if (nativeAdLoader != null) {
            AdParam adParam = new AdParam.Builder().build();
            nativeAdLoader.loadAd(adParam);
        }
    }

    @Override
    public void init(AdInitListener listener) {
        AdSdkHelper.init(slot, listener);
    }

    @Override
    public boolean isInitialized() {
        return AdSdkHelper.isInitialized();
    }
}
