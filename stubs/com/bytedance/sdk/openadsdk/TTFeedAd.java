// Stand-in for the closed Pangle (CSJ) ad SDK: only the members the app's adapters call. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface TTFeedAd extends TTNativeAd, TTClientBidding {
    String getTitle();

    String getDescription();

    String getButtonText();

    TTImage getIcon();

    List<TTImage> getImageList();

    TTImage getVideoCoverImage();

    int getImageMode();

    int getInteractionType();

    View getAdView();

    ComplianceInfo getComplianceInfo();

    Map<String, Object> getMediaExtraInfo();

    void setAdInteractionListener(TTAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setVideoAdListener(VideoAdListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                    List<View> creativeViews, List<View> directDownloadViews, Object dislikeView,
                                    AdInteractionListener listener);

    void destroy();

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onProgressUpdate(long current, long duration);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
