/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;

import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData extends IBidding {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();

    int getECPM();

    String getECPMLevel();

    String getButtonText();

    boolean isAppAd();

    int getAppStatus();

    AppMiitInfo getAppMiitInfo();

    Map<String, Object> getExtraInfo();

    void setNativeAdEventListener(NativeADEventListenerWithClickInfo listener);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickViews, List<View> customClickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void destroy();

    interface AppMiitInfo {
        String getAppName();

        String getAuthorName();

        String getVersionName();

        String getPrivacyAgreement();

        String getPermissionsUrl();

        String getDescriptionUrl();
    }
}
