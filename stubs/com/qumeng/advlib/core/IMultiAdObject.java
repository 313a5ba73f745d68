/* Stand-in for the Qumeng ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.qumeng.advlib.core;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMultiAdObject {
    String getTitle();

    String getDesc();

    String getAppName();

    String getAppLogoUrl();

    List<String> getImageUrls();

    Pair<Integer, Integer> getMediaSize();

    int getECPM();

    int getMaterialType();

    int getInteractionType();

    AppInformation getAppInformation();

    View getVideoView(Context context);

    void bindEvent(ViewGroup container, List<View> clickViews, List<View> creativeViews, ADEventListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void winNotice(int price);

    void lossNotice(int price, String reason, String winner);

    void destroy();

    interface AppInformation {
        String getDevelopers();

        String getAppVersion();

        String getPrivacyProtocolUrl();

        String getPermissionProtocolUrl();

        String getFunctionDescUrl();
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface MediaStateListener {
        void onVideoCompleted();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoReady();
    }
}
