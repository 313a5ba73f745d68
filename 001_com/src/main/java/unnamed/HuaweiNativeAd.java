/*
 * Adapts a Huawei HMS NativeAd to BaseNativeAd, with most getters reading straight from the
 * wrapped ad. Several getters catch exceptions and fall back to null, "", 0 or -1 when data is
 * missing. getAdContainerView lazily creates the NativeView; getVideoView attaches a MediaView to
 * it, so the container must exist first. startVideo installs a lifecycle listener that forwards
 * events to videoListener and hides the SDK's sound and play controls after each state change.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.huawei.hms.ads.AdFeedbackListener;
import com.huawei.hms.ads.AdvertiserInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.torlebex.qmad.R;
import com.torlebex.qmad.model.entity.PrivacyInfoEntity;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuaweiNativeAd extends BaseNativeAd {

    public NativeView nativeView;

    public NativeAd nativeAd;
    /**
     * Volatile so that the double-checked lazy build in getImgList publishes a fully built list to
     * other threads.
     */
    public volatile List<QMImage> imageList;

    public MediaView mediaView;

    public AdVideoListener videoListener;

    /**
     * Set to 1 when the video starts; nothing else in this class changes it.
     */
    public int videoState;

    /**
     * Ensures the exposure is reported to the base class at most once per ad.
     */
    public boolean exposed = false;

    public HuaweiNativeAd(AdSlot qmAdBaseSlot, NativeAd hwNativeAd) {
        super(qmAdBaseSlot);
        this.nativeAd = hwNativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Clearing the listener after destroy stops further callbacks from reaching the caller.
        qmNativeAdListener = null;
    }

    @Override
    public ViewGroup getAdContainerView(Context context) {
        if (nativeView == null) {
            nativeView = new NativeView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            nativeView.setLayoutParams(layoutParams);
        }
        return nativeView;
    }

    @Override
    public Object getAdExtra() {
        return nativeAd != null ? nativeAd.getExt() : null;
    }

    @Override
    public String getButtonText() {
        String buttonText = nativeAd.getCallToAction();
        // Empty call-to-action text, or text longer than 4 characters, is replaced with a default.
        // For example, "Install now" has 11 characters, so it becomes the download text for
        // interaction type 1 and the details text otherwise.
        if (TextUtil.isEmpty(buttonText) || buttonText.length() > 4) {
            if (getInteractionType() == 1) {
                buttonText = AdConfig3.getContext().getString(R.string.ad_click_instant_download);
            } else {
                buttonText = AdConfig3.getContext().getString(R.string.ad_check_detail);
            }
        }
        return buttonText;
    }

    @Override
    public PrivacyInfoEntity getComplianceInfo() {
        // Reads the app info four times for the compliance fields, so getAppInfo must be non-null
        // here.
        return new PrivacyInfoEntity(getIconUrl(), getAppName(), getDesc(), nativeAd.getAppInfo().getVersionName(),
                nativeAd.getAppInfo().getDeveloperName(), nativeAd.getAppInfo().getPrivacyLink(), nativeAd.getAppInfo().getPermissionUrl(),
                nativeAd.getAppInfo().getAppDetailUrl(), 1, 1);
    }

    @Override
    public List<QMImage> getImgList() {
        // The list is built once under a lock and cached; later calls return the same list.
        if (imageList == null) {
            synchronized (this) {
                if (imageList == null) {
                    List<QMImage> list = new ArrayList<>();
                    if (TextUtil.isNotEmpty(nativeAd.getImages())) {
                        for (Image image : nativeAd.getImages()) {
                            String url = image.getUri().toString();
                            QMImage qmImage = new QMImage(url);
                            // Each image is given the first image's size, from getImageWidth and
                            // getImageHeight, rather than its own.
                            qmImage.setImageWidth(getImageWidth());
                            qmImage.setImageHeight(getImageHeight());
                            list.add(qmImage);
                        }
                    }
                    imageList = list;
                }
            }
        }
        return imageList;
    }

    @Override
    public String getImgUrl() {
        String url = null;
        if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
            try {
                url = nativeAd.getImages().get(0).getUri().toString();
            } catch (Exception ignored) {

            }
        }
        return url;
    }

    @Override
    public int getInteractionType() {
        // The creative types listed here map to interaction type 1, which getButtonText uses to
        // pick the download text; every other type maps to 2.
        if (nativeAd.getCreativeType() == 101
                || nativeAd.getCreativeType() == 102
                || nativeAd.getCreativeType() == 103
                || nativeAd.getCreativeType() == 106
                || nativeAd.getCreativeType() == 107
                || nativeAd.getCreativeType() == 108
        ) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getMaterialType() {
        // Type 106 maps to material 1 and type 108 to material 3, although both are also
        // interaction type 1.
        if (nativeAd.getCreativeType() == 6
                || nativeAd.getCreativeType() == 9
                || nativeAd.getCreativeType() == 12
                || nativeAd.getCreativeType() == 106) {

            return 1;
        } else if (nativeAd.getCreativeType() == 8
                || nativeAd.getCreativeType() == 108) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public View getVideoView(Context context) {
        // Dereferences nativeView, so getAdContainerView must have run first. The media content
        // and the ad are bound only when the MediaView is first created.
        if (mediaView == null) {
            mediaView = new MediaView(context);
            nativeView.setMediaView(mediaView);
            nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            nativeView.setNativeAd(nativeAd);
        }
        return mediaView;
    }

    /**
     * Hides the SDK's sound toggle and play/pause button when they are present in the NativeView
     * tree.
     */
    public final void hideVideoControls() {
        View soundBtn = nativeView.findViewById(R.id.hiad_cb_sound);
        if (soundBtn != null) {
            soundBtn.setVisibility(View.GONE);
        }
        View playBtn = nativeView.findViewById(R.id.hiad_btn_play_or_pause);
        if (playBtn != null) {
            playBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADExposed() {
        if (!exposed) {
            exposed = true;
            super.onADExposed();
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup clickView, List<View> clickableView, List<View> creativeViews, AdEventListener adEventListener) {
        super.registerViewForInteraction(clickView, clickableView, creativeViews, adEventListener);
        // The ad is bound to the container only if the container was already created.
        if (nativeView != null) {
            nativeView.setNativeAd(nativeAd);
        }
        nativeAd.setAdFeedbackListener(new AdFeedbackListener() {
            @Override
            public void onAdDisliked() {
            }

            @Override
            public void onAdFeedbackShowFailed() {
            }

            @Override
            public void onAdLiked() {
            }
        });
    }

    @Override
    public boolean isLiveAd() {
        return false;
    }

    @Override
    public boolean isSupportSixElement() {
        return true;
    }

    @Override
    public void startVideo() {
        if (nativeAd != null && nativeAd.getVideoOperator() != null) {
            // Each call installs a new lifecycle listener, replacing the previous one, before
            // playback starts.
            nativeAd.getVideoOperator().setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                    refreshVideoControls(HuaweiNativeAd.this);
                }

                @Override
                public void onVideoPause() {
                    super.onVideoPause();
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                    refreshVideoControls(HuaweiNativeAd.this);
                }

                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                    refreshVideoControls(HuaweiNativeAd.this);
                }

                @Override
                public void onVideoStart() {
                    super.onVideoStart();
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                    videoState = 1;
                    refreshVideoControls(HuaweiNativeAd.this);
                }

                @Override
                public void onVideoMute(boolean isMuted) {
                    super.onVideoMute(isMuted);
                }
            });
            nativeAd.getVideoOperator().play();
            // The sound button is hidden right after play, before any lifecycle callback arrives.
            View soundBtn = nativeView.findViewById(R.id.hiad_cb_sound);
            if (soundBtn != null) {
                soundBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setVideoListener(@NonNull AdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void stopVideo() {
        // Stops playback only when the ad exposes a video operator; otherwise it does nothing.
        if (nativeAd != null && nativeAd.getVideoOperator() != null) {
            nativeAd.getVideoOperator().stop();
        }
    }

    public static void refreshVideoControls(HuaweiNativeAd huaweiAd) {
        huaweiAd.hideVideoControls();
    }

    @Override
    public void bindVideoOptions(VideoOptions options) {
        super.bindVideoOptions(options);
    }

    @Override
    public String getActionButtonString() {
        return nativeAd.getCallToAction();
    }

    @Override
    public String getAdSource() {
        return nativeAd.getAdSource();
    }

    @Override
    public String getAppName() {
        return nativeAd.getAppInfo().getAppName();
    }

    @Override
    public String getCooperation() {
        try {
            // Returns the first advertiser value, or "" when the list is null or empty.
            return nativeAd.getAdvertiserInfo().get(0).getValue();
        } catch (Exception ignored) {

        }
        return "";
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public int getECPM() {
        int result = -1;
        try {
            // Returns -1 when the price is missing or not an integer; for example, "12.5" fails to
            // parse and gives -1.
            result = Integer.parseInt(nativeAd.getPrice());
        } catch (Exception ignored) {

        }
        return result;
    }

    @Override
    public String getECPMLevel() {
        return nativeAd.getPrice();
    }

    @Override
    public HashMap<String, Object> getExtraInfo() {
        // Returns a new HashMap, so callers can change it without touching the SDK's own map.
        return new HashMap<>(nativeAd.getExt());
    }

    @Override
    public String getIconUrl() {
        String url = null;
        try {
            // A missing icon or URI gives null instead of an exception.
            url = nativeAd.getIcon().getUri().toString();
        } catch (Exception ignored) {

        }
        return url;
    }

    @Override
    public int getImageHeight() {
        int height = 0;
        try {
            // Height of the first image, or 0 when there are no images.
            height = nativeAd.getImages().get(0).getHeight();
        } catch (Exception ignored) {

        }
        return height;
    }

    @Override
    public int getImageWidth() {
        int width = 0;
        try {
            // Width of the first image, or 0 when there are no images.
            width = nativeAd.getImages().get(0).getWidth();
        } catch (Exception ignored) {

        }
        return width;
    }

    @Override
    public String getMarketingDesc() {
        return nativeAd.getMarket();
    }

    @Override
    public Object getMediaExtraInfo() {
        return nativeAd.getMediaContent();
    }

    @Override
    public Object getOriginAd() {
        return nativeAd;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.HW;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getVideoUrl() {
        // A missing video gives "" rather than null, unlike getIconUrl.
        String url = "";
        try {
            url = nativeAd.getVideo().getUri().toString();
        } catch (Exception ignored) {

        }
        return url;
    }
}
