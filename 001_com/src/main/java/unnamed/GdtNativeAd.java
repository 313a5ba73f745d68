/*
 * Wraps the SDK's NativeUnifiedADData as a BaseNativeAd. Getters delegate to that object, and
 * getImgList, getButtonText, getExtraInfo and getComplianceInfo reshape what it returns. Call
 * getAdContainerView before registerViewForInteraction, which binds click, exposure and status
 * callbacks to that container. Call getVideoView before bindVideoOptions, which attaches the
 * MediaView and forwards playback events to the listener from setVideoListener. destroy releases
 * the SDK ad.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.torlebex.qmad.R;
import com.torlebex.qmad.model.entity.PrivacyInfoEntity;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmutil.TextUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class GdtNativeAd extends BaseNativeAd {
    /**
     * SDK ad object that every getter and control call here dereferences.
     */
    public NativeUnifiedADData mNativeAd;

    public NativeAdContainer adContainer;

    /**
     * Optional listener; each forwarded video event checks it for null, so playback works without
     * one.
     */
    public AdVideoListener videoListener;
    /**
     * Created on demand by getVideoView and needed by bindVideoOptions; destroy drops the
     * reference.
     */
    public MediaView mediaView;

    /**
     * Volatile so that the double-checked build in getImgList publishes a fully built list to
     * other threads.
     */
    public volatile List<QMImage> imgList;

    public GdtNativeAd(AdSlot slot, NativeUnifiedADData nad) {
        super(slot);
        mNativeAd = nad;
    }

    /**
     * App metadata is only present for some ads; without it the name is null.
     */
    @Override
    public String getAppName() {
        if (mNativeAd.getAppMiitInfo() != null) {
            return mNativeAd.getAppMiitInfo().getAppName();
        }
        return null;
    }

    @Override
    public String getDesc() {
        return mNativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAd.getIconUrl();
    }

    /**
     * App ads map to 1 and all others to 2.
     */
    @Override
    public int getInteractionType() {
        if (mNativeAd.isAppAd()) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public String getTitle() {
        return mNativeAd.getTitle();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GDT;
    }

    /**
     * SDK pattern type 2 maps to 1; every other pattern maps to 2.
     */
    @Override
    public int getMaterialType() {
        if (mNativeAd.getAdPatternType() == 2) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Built once and cached, so later changes to the SDK's image list are not reflected.
     */
    @Override
    public List<QMImage> getImgList() {
        if (imgList == null) {
            synchronized (this) {
                if (imgList == null) {
                    List<QMImage> list = new ArrayList<>();
                    // With no image URLs, an empty list is cached instead of null.
                    if (TextUtil.isNotEmpty(mNativeAd.getImgList())) {
                        for (String imgUrl : mNativeAd.getImgList()) {
                            QMImage image = new QMImage(imgUrl);
                            // Every image gets the single picture width and height the SDK reports
                            // for the ad.
                            image.setImageWidth(getImageWidth());
                            image.setImageHeight(getImageHeight());
                            list.add(image);
                        }
                    }
                    imgList = list;
                }
            }
        }
        return imgList;
    }

    /**
     * Video is shown through the MediaView from getVideoView, not through a URL.
     */
    @Override
    public String getVideoUrl() {
        return null;
    }

    /**
     * The same MediaView is returned on each call, whatever Context is passed later.
     */
    @Override
    public View getVideoView(Context context) {
        if (mediaView == null) {
            mediaView = new MediaView(context);
        }
        return mediaView;
    }

    /**
     * Created once, filling its parent; registerViewForInteraction requires this container to
     * exist.
     */
    @Override
    public ViewGroup getAdContainerView(Context context) {
        if (adContainer == null) {
            adContainer = new NativeAdContainer(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.setLayoutParams(layoutParams);
        }
        return adContainer;
    }

    @Override
    public void registerViewForInteraction(ViewGroup parentView, List<View> clickViewList, List<View> creativeViewList,
                                           final AdEventListener qmNativeAdListener) {
        super.registerViewForInteraction(parentView, clickViewList, creativeViewList, qmNativeAdListener);
        // Throws NullPointerException with this message if getAdContainerView was never called.
        Objects.requireNonNull(adContainer, "请先创建广点通根布局NativeAdContainer");
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These zero sizes replace WRAP_CONTENT in the layout params passed to bindAdToView.
        logoParams.width = 0;
        logoParams.height = 0;
        NativeADEventListenerWithClickInfo nativeADEventListener =
                new NativeADEventListenerWithClickInfo() {
                    @Override
                    public void onADClicked(View view) {
                        // Clicks go to the base class handler without extra click info.
                        onAdClick(view, null);
                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADExposed() {
                        // The qualified call reaches the outer ad's method; an unqualified call
                        // would call this listener's own onADExposed again and recurse.
                        GdtNativeAd.this.onADExposed();
                    }

                    @Override
                    public void onADStatusChanged() {
                        // 4：下载中
                        if (mNativeAd.getAppStatus() == 4) {
                            setDownloading();
                        }
                    }
                };
        // The listener is set before binding so callbacks raised during binding are not missed.
        mNativeAd.setNativeAdEventListener(nativeADEventListener);
        mNativeAd.bindAdToView(parentView.getContext(), adContainer, logoParams, clickViewList, creativeViewList);

    }

    /**
     * Auto-play policy 1 stays 1 and 2 stays 2; any other value, such as 3, becomes 0. Without
     * options it auto-plays muted with policy 2 and no detail page. Nothing is bound if
     * getVideoView has not created the MediaView.
     */
    @Override
    public void bindVideoOptions(VideoOptions videoOptions) {
        VideoOption vo;
        if (videoOptions != null) {
            // 转换为广点通的自动播放策略
            int mode = 0;
            switch (videoOptions.getAutoPlayPolicy()) {
                case 1:
                    mode = 1;
                    break;
                case 2:
                    mode = 2;
                    break;
            }
            vo = new VideoOption.Builder()
                    .setAutoPlayPolicy(mode)
                    .setAutoPlayMuted(videoOptions.isAutoPlayMuted())
                    .setNeedProgressBar(videoOptions.isNeedProgressBar())
                    .setEnableDetailPage(videoOptions.isEnableDetailPage())
                    .setDetailPageMuted(videoOptions.isDetailPageMuted())
                    .setEnableUserControl(videoOptions.isEnableUserControl())
                    .setNeedCoverImage(videoOptions.isNeedCoverImage()).build();
        } else {
            vo = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(2)
                    .setEnableDetailPage(false).build();
        }
        if (mediaView != null) {
            mNativeAd.bindMediaView(mediaView, vo, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoLoaded(int duration) {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // SDK errors are copied into AdError2 with the same code and message.
                        videoListener.onVideoError(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
                    }
                }

                @Override
                public void onVideoPause() {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoStop() {
                }
            });
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isSupportSixElement() {
        return true;
    }

    /**
     * Clears only the MediaView reference; mNativeAd stays set after being destroyed.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mediaView != null) {
            mediaView = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    @Override
    public void pauseVideo() {
        mNativeAd.pauseVideo();
    }

    @Override
    public void startVideo() {
        mNativeAd.startVideo();
    }

    @Override
    public void resumeVideo() {
        mNativeAd.resumeVideo();
    }

    @Override
    public void stopVideo() {
        if (mNativeAd != null) {
            mNativeAd.stopVideo();
        }
    }

    @Override
    public Object getOriginAd() {
        return mNativeAd;
    }

    /**
     * Host pause only pauses video; resume does nothing.
     */
    @Override
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.pauseVideo();
        }
    }

    @Override
    public void setVideoListener(@NonNull AdVideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public String getCooperation() {
        if (mNativeAd.getAppMiitInfo() != null) {
            return mNativeAd.getAppMiitInfo().getAuthorName();
        }
        return null;
    }

    /**
     * Returns null when the ad has no app metadata. Otherwise name, version, author, privacy,
     * permission and description links come from that metadata.
     */
    @Override
    public PrivacyInfoEntity getComplianceInfo() {

        if (mNativeAd.getAppMiitInfo() != null) {
            return new PrivacyInfoEntity(getIconUrl(),
                    getAppName(),
                    getDesc(),
                    mNativeAd.getAppMiitInfo().getVersionName(),
                    mNativeAd.getAppMiitInfo().getAuthorName(),
                    mNativeAd.getAppMiitInfo().getPrivacyAgreement(),
                    mNativeAd.getAppMiitInfo().getPermissionsUrl(),
                    mNativeAd.getAppMiitInfo().getDescriptionUrl(), 1, 1);
        } else {
            return null;
        }

    }

    /**
     * Copies only the widget's "url" entry under the key "widget_info"; returns an empty map when
     * the SDK has none.
     */
    @Override
    public HashMap<String, Object> getExtraInfo() {
        HashMap<String, Object> params = new HashMap<>();
        if (mNativeAd.getExtraInfo() != null) {
            HashMap widgetHashMap = (HashMap) mNativeAd.getExtraInfo().get("widget_info");
            if (widgetHashMap != null) {
                params.put("widget_info", widgetHashMap.get("url"));
            }
        }
        return params;
    }

    @Override
    public int getImageWidth() {
        return mNativeAd.getPictureWidth();
    }

    @Override
    public int getImageHeight() {
        return mNativeAd.getPictureHeight();
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public Object getAdExtra() {
        return null;
    }

    @Override
    public int getECPM() {
        return mNativeAd.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return mNativeAd.getECPMLevel();
    }

    /**
     * Raw SDK text, unlike getButtonText, which shortens and fills defaults.
     */
    @Override
    public String getActionButtonString() {
        return mNativeAd.getButtonText();
    }

    @Override
    public String getButtonText() {
        String buttonText = mNativeAd.getButtonText();
        // Text longer than four characters, such as a six-character label, is replaced by the
        // check-detail string.
        if (!TextUtil.isEmpty(buttonText) && buttonText.length() > 4) {
            buttonText = AppContextHolder.getContext().getString(R.string.ad_check_detail);
        }
        // Only null gets a default; an empty string is returned as is.
        if (buttonText == null) {
            if (mNativeAd.isAppAd()) {
                // App status 1 shows check-detail; any other status of an app ad shows instant
                // download.
                if (mNativeAd.getAppStatus() == 1) {
                    buttonText = AppContextHolder.getContext().getString(R.string.ad_check_detail);
                } else {
                    buttonText = AppContextHolder.getContext().getString(R.string.ad_click_instant_download);
                }
            } else {
                buttonText = AppContextHolder.getContext().getString(R.string.ad_check_detail);
            }
        }
        return buttonText;
    }

    @Override
    public String getImgUrl() {
        return mNativeAd.getImgUrl();
    }

}
