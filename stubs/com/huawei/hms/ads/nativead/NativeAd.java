/* Stand-in for the Huawei ads SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdFeedbackListener;
import com.huawei.hms.ads.AdvertiserInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.List;
import java.util.Map;

public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getAdSource();

    String getMarket();

    String getPrice();

    int getCreativeType();

    Image getIcon();

    List<Image> getImages();

    Image getVideo();

    MediaContent getMediaContent();

    VideoOperator getVideoOperator();

    AppInfo getAppInfo();

    List<AdvertiserInfo> getAdvertiserInfo();

    Map<String, String> getExt();

    void setAdFeedbackListener(AdFeedbackListener listener);

    void destroy();

    interface AppInfo {
        String getAppName();

        String getVersionName();

        String getDeveloperName();

        String getPrivacyLink();

        String getPermissionUrl();

        String getAppDetailUrl();
    }

    interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
