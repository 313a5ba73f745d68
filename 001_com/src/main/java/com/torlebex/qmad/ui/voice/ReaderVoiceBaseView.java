/*
 * Builds a self-rendered ad card from an AdWrapper, shows its media, and closes it on a timer.
 * Subclasses supply the layout and the largest media size. initView inflates that layout once, and
 * bindAd stores the ad, its entity and a close listener, then calls refreshAdView. refreshAdView
 * attaches the inflated root, fills text, icon and compliance info, and then shows either a static
 * cover through renderImageAd or a playing video through renderVideoAd. Both paths size the media
 * with calcAdSize and register views with AdViewBinder, and scheduleAutoClose later calls
 * OnAdCloseListener.onAdClosed; detaching cancels the timer and destroys the ad.
 */
package com.torlebex.qmad.ui.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.elravo.api.NativeAdView;
import com.torlebex.qmad.R;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.ui.base.AdLogoView;
import com.torlebex.qmad.ui.base.AdPrivacyInfoView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdLinkOpener;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.VideoOptions;
import unnamed.AdConfig3;
import unnamed.AdViewBinder;
import unnamed.AdError2;
import unnamed.AdCountRecorder;
import unnamed.TimerCallback;
import unnamed.NetworkUtils2;
import unnamed.AdUtil;
import unnamed.AdTimer;
import unnamed.AdEventTracker;
import unnamed.AdVideoListener;
import unnamed.AdAppInfo;
import unnamed.AdPlatform;
import unnamed.AdEventListener;
import unnamed.PreferenceUtil;
import unnamed.AdConfig4;
import unnamed.AdWrapper;
import unnamed.AdPosition;

/**
 * 听书页广告布局基类
 */

public abstract class ReaderVoiceBaseView extends FrameLayout {


    public ConstraintLayout rootLayout;
    public FrameLayout containerLayout;
    public AdPrivacyInfoView privacyInfoView;
    public KMImageView adIconView;
    public TextView titleView;
    public TextView descView;
    public TextView downloadView;
    public ImageView coverView;
    /**
     * Id of the last view reported by the click callbacks; reset to 0 on detach.
     */
    public int clickedViewId;

    public View rootView;
    public Context context;

    public OnAdCloseListener listener;
    public AdWrapper adResponse;
    public AdEntity adEntity;
    public AdDataConfig adDataConfig;
    public AdLogoView logoView;
    /**
     * The one pending auto-close timer; scheduleAutoClose disposes any earlier one before arming a
     * new one, and onDetachedFromWindow disposes it.
     */
    public Disposable timerDisposable;

    public ReaderVoiceBaseView(@NonNull Context context) {
        super(context);
        // initView runs inside the constructor, so a subclass override runs before that subclass's
        // own fields are assigned.
        initView(context);
    }

    public ReaderVoiceBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReaderVoiceBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The root is inflated with attachToRoot false and is not added here; refreshAdView attaches
     * it, either directly or nested in a platform container. getLayoutRes is called during
     * construction, so it must not depend on subclass fields.
     */
    public void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this, false);
        rootLayout = rootView.findViewById(R.id.cl_root);
        containerLayout = rootView.findViewById(R.id.fl_container);
        privacyInfoView = rootView.findViewById(R.id.ad_privacy_view);
        ImageView reportView = rootView.findViewById(R.id.iv_report);
        logoView = rootView.findViewById(R.id.iv_logo_view);
        adIconView = rootView.findViewById(R.id.iv_ad_icon);
        titleView = rootView.findViewById(R.id.tv_ad_title);
        descView = rootView.findViewById(R.id.tv_ad_desc);
        downloadView = rootView.findViewById(R.id.rl_ad_bottom_download_layout);
        coverView = rootView.findViewById(R.id.iv_cover);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped so the close dialog is not opened twice.
                if(FastClickUtil.isFastDoubleClick()){
                    return;
                }
                AdUtil.showCloseAdDialog(ReaderVoiceBaseView.this.context,true,false,false, false,adResponse);
            }
        });
    }

    /**
     * 给广告填充数据
     * @param adResponseWrapper 广告
     * @param adEntity 广告位entity
     * @param listener 关闭监听
     */
    public void bindAd(AdWrapper adResponseWrapper, AdEntity adEntity,OnAdCloseListener listener) {
        this.adResponse = adResponseWrapper;
        this.listener = listener;
        this.adEntity = adEntity;
        // A null wrapper leaves the previous adDataConfig in place; refreshAdView then returns
        // early because adResponse is null.
        if(adResponseWrapper!=null) {
            this.adDataConfig = adResponseWrapper.getAdDataConfig();
        }
        refreshAdView();
    }

    /**
     * 设置广告view
     */
    public void refreshAdView() {
        // Nothing is drawn unless the entity, the wrapper and its ad object are all present.
        if (adEntity == null || adResponse == null || adResponse.getQMAd() == null) {
            return;
        }
        AdAppInfo appInfo = (AdAppInfo) adResponse.getQMAd();
        if (appInfo == null) {
            return;
        }

        // Clears whatever an earlier bind attached, so a rebind starts from an empty frame.
        removeAllViews();
        ViewGroup adView = appInfo.getAdContainerView(context);
        if(adView !=null) {
            // For GDT, HW and FENGLAN the card is nested inside the platform's container, and the
            // container is what this frame holds. For HUICHUAN the card becomes the NativeAdView's
            // custom view. With no container at all, the card is added directly.
            if (appInfo.getPlatform() == AdPlatform.GDT) {
                adView.addView(rootView);
                addView(adView);
            } else if (appInfo.getPlatform() == AdPlatform.HW) {
                adView.addView(rootView);
                addView(adView);
            }else if(appInfo.getPlatform() == AdPlatform.FENGLAN){
                adView.addView(rootView);
                addView(adView);
            }
            else if (appInfo.getPlatform() == AdPlatform.HUICHUAN) {
                if (adView instanceof NativeAdView) {
                    ((NativeAdView) adView).setCustomView(rootView);
                }
                addView(adView);
            }
        }else {
            addView(rootView);
        }
        String adTitle = appInfo.getTitle();
        String desc = appInfo.getDesc();
        // The title picks between title and description with the flag true; the description picks
        // with the two swapped and the flag false.
        String showTitle = AdUtil.pickText(adTitle, desc, true);
        titleView.setText(showTitle);

        String showDesc = AdUtil.pickText(desc, adTitle, false);
        // For QM ads with interaction type 1, a non-empty app name replaces the description.
        if (appInfo.getPlatform() == AdPlatform.QM && appInfo.getInteractionType() == 1) {
            String name = appInfo.getAppName();
            showDesc = TextUtil.isEmpty(name) ? showDesc : name;
        }
        descView.setText(showDesc);

        //下载类广告的点击按钮、合规信息
        if (appInfo.getInteractionType() == 1 && appInfo.getComplianceInfo() != null) {
            //合规信息
            privacyInfoView.setVisibility(VISIBLE);
            // Type 1 with compliance info shows the privacy block and the instant-download label;
            // every other case hides the block and shows the detail label.
            privacyInfoView.setData(appInfo.getComplianceInfo());
            privacyInfoView.setMaxPublisherWidth(true);

            downloadView.setText(AdConfig3.getContext().getString(R.string.ad_click_instant_download));
        } else {
            privacyInfoView.setVisibility(GONE);
            downloadView.setText(AdConfig3.getContext().getString(R.string.ad_check_detail));
        }

        //设置第三方广告容器与自渲染广告view
        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // The download button is always clickable and the root layout is always added. Only non-QM
        // ads also make the cover clickable. Either way, the button becomes a creative view only
        // for type 1 ads with compliance info.
        clickableViews.add(downloadView);
        if (appInfo.getPlatform() == AdPlatform.QM) {
            clickableViews.add(rootLayout);
            //声明点击区域
            downloadView.setTag("button");
            if (appInfo.getInteractionType() == 1 && appInfo.getComplianceInfo() != null) {
                creativeViews.add(downloadView);
            }
        } else {
            clickableViews.add(rootLayout);
            clickableViews.add(coverView);
            if (appInfo.getInteractionType() == 1 && appInfo.getComplianceInfo() != null) {
                //填充第三方的creative
                creativeViews.add(downloadView);
            }
        }

        //填充cover
        containerLayout.removeAllViews();
        // Material type 1 falls back to a static cover when video is denied. It also does so when
        // the device is off Wi-Fi and shouldPlayVideo refuses. On Wi-Fi with no denial, the video
        // plays.
        if (appInfo.getMaterialType() == 1) {
            if (AdUtil.isVideoDenied(adEntity, adResponse) || (!NetworkUtils2.isWifi() && !shouldPlayVideo())) {
                //展示静态封面、视频填充
                renderImageAd(appInfo, clickableViews, creativeViews, true);
                // For GDT the cover still gets the platform video view underneath it, bound to the
                // same muted options but kept invisible.
                if (appInfo.getPlatform() == AdPlatform.GDT) {
                    //add video,重新视频埋点
                    View qmVideoView = appInfo.getVideoView(context);
                    FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    videoParams.gravity = Gravity.CENTER;
                    qmVideoView.setLayoutParams(videoParams);
                    containerLayout.addView(qmVideoView);
                    appInfo.bindVideoOptions(getQmVideoOptions());
                    qmVideoView.setVisibility(INVISIBLE);
                }
            } else {
                renderVideoAd(appInfo, clickableViews, creativeViews);
            }
        } else {
            renderImageAd(appInfo, clickableViews, creativeViews, false);
        }

        // With no icon, the description drops its END_OF rule and gets a 16dp start margin, so it
        // takes the icon's place.
        if (TextUtils.isEmpty(appInfo.getIconUrl())) {
            //隐藏icon位置
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
            iconParams.removeRule(RelativeLayout.END_OF);
            iconParams.setMarginStart(KMScreenUtil.getDimensPx(context, R.dimen.dp_16));
            descView.setLayoutParams(iconParams);
        } else {
            adIconView.setImageURI(appInfo.getIconUrl(),
                    KMScreenUtil.getDimensPx(context, R.dimen.dp_26),
                    KMScreenUtil.getDimensPx(context, R.dimen.dp_26));
        }
        // With an empty title, the icon drops BELOW and is centered vertically in its parent.
        if (TextUtils.isEmpty(titleView.getText())) {
            //隐藏标题，icon base on parent center vertical
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) adIconView.getLayoutParams();
            iconParams.removeRule(RelativeLayout.BELOW);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            adIconView.setLayoutParams(iconParams);
        }

        logoView.bindPartner(adResponse.getSourceFrom(),
                AdUtil.getPartnerCodeOrDefault(adResponse),
                AdPosition.BOOK_LISTENER_TOP_AD,1);

        //设置点击限制
        AdUtil.setClickEnabled(Arrays.asList(coverView, rootLayout), adEntity.getConfig().getAdClickLimit());
    }

    /**
     * 显示cover图片
     */
    public final void renderImageAd(AdAppInfo appInfo, List<View> clickableViews, List<View> creativeViews, boolean isVideoAd) {
        String coverUrl = "";
        int width = 0;
        int height = 0;
        if (TextUtil.isNotEmpty(appInfo.getImgUrl())) {
            coverUrl = appInfo.getImgUrl();
            width = appInfo.getImageWidth();
            height = appInfo.getImageHeight();
        } else {
            if (appInfo.getImgList().size() > 0) {
                coverUrl = appInfo.getImgList().get(0).getImageUrl();
                width = appInfo.getImageWidth();
                height = appInfo.getImageHeight();
            } else {
                //理应不会发生 给个兜底关闭
                scheduleAutoClose(false);
                return;
            }
        }

        int[] adSize = calcAdSize(appInfo);
        KMImageView imageView = new KMImageView(context);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        imgParams.width = adSize[0];
        imgParams.height = adSize[1];
        imageView.setLayoutParams(imgParams);
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setPlaceholderImage(R.drawable.img_placeholder_logo);
        // The holder is sized by calcAdSize, while the image request uses the ad's own reported
        // width and height.
        imageView.setImageURI(coverUrl, width, height);
        containerLayout.addView(imageView);

        // Image cards start the display timer as soon as the cover is added.
        scheduleAutoClose(false);
        if(isVideoAd){
            AdEventTracker.trackEvent("adimage",adResponse.getQmAdBaseSlot());
        }else {
            AdEventTracker.trackEvent("adrender",adResponse.getQmAdBaseSlot());
        }

        AdViewBinder.bindViews(adResponse, (ViewGroup) rootView, clickableViews,
                creativeViews, new AdEventListener() {

                    @Override
                    public void onADExposed() {
                        // Exposure stores the current time under KEY_AD_VOICE_TOP_SHOW_TIME in
                        // preferences.
                        PreferenceUtil.getPreferences().putLong("KEY_AD_VOICE_TOP_SHOW_TIME", System.currentTimeMillis());
                    }

                    @Override
                    public void onAdClick(View view, String location) {
                        if (view != null) {
                            clickedViewId = view.getId();
                        }
                        // Only QM clicks open the reported location here, and only when it is
                        // non-empty.
                        if (adResponse.getPlatform() == AdPlatform.QM) {
                            if (TextUtil.isNotEmpty(location)) {
                                AdLinkOpener.open(context, location);
                            }
                        }
                    }
                    @Override
                    public void show(View view) {

                    }
                });
    }

    /**
     * 显示视频
     */
    public final void renderVideoAd(AdAppInfo appInfo, List<View> clickableViews, List<View> creativeViews) {
        int[] adSize = calcAdSize(appInfo);
        View qmVideoView = appInfo.getVideoView(context);
        //布局埋点、video
        AdViewBinder.bindViews(adResponse, (ViewGroup) rootView, clickableViews,
                creativeViews, new AdEventListener() {


                    @Override
                    public void onADExposed() {
                        PreferenceUtil.getPreferences().putLong("KEY_AD_VOICE_TOP_SHOW_TIME", System.currentTimeMillis());
                    }

                    @Override
                    public void onAdClick(View view, String location) {
                        if (view != null) {
                            clickedViewId = view.getId();
                        }
                        if (adResponse.getPlatform() == AdPlatform.QM) {
                            if (TextUtil.isNotEmpty(location)) {
                                AdLinkOpener.open(context, location);
                            }
                        }
                    }

                    @Override
                    public void show(View view) {

                    }
                });
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        videoParams.width = adSize[0];
        videoParams.height = adSize[1];
        videoParams.gravity = Gravity.CENTER;
        qmVideoView.setLayoutParams(videoParams);
        containerLayout.addView(qmVideoView);
        appInfo.bindVideoOptions(getQmVideoOptions());
        appInfo.setVideoListener(new AdVideoListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoCompleted() {
                scheduleAutoClose(true);
            }

            @Override
            public void onVideoError(@NonNull AdError2 error) {
                scheduleAutoClose(true);
            }

        });
        appInfo.startVideo();
        //视频广告曝光临测
        AdEventTracker.trackEvent("adrender",adResponse.getQmAdBaseSlot());
        recordVideoPlayCount();
    }

    /**
     * 广告计时关闭
     */
    public final void scheduleAutoClose(boolean isVideo) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (adEntity.getPolicy() == null || adEntity.getPolicy().getAdUnitPolicy() == null) {
            return;
        }

        int time = 15 * 1000;
        if (isVideo) {
            time = 3 * 1000;
        }

        if (isVideo) {
            if (adEntity.getPolicy().getAdUnitPolicy().getVideoCompleteStayTime() != 0) {
                time = adEntity.getPolicy().getAdUnitPolicy().getVideoCompleteStayTime();
            }
        } else {
            if (adEntity.getPolicy().getAdUnitPolicy().getDisplayTime() != 0) {
                time = adEntity.getPolicy().getAdUnitPolicy().getDisplayTime();
            }
        }

        timerDisposable = AdTimer.delay(time, TimeUnit.MILLISECONDS, new TimerCallback<Object>() {
            @Override
            public Object createResult() {
                return new Object();
            }

            @Override
            public void onResult(Object o) {
                // The listener may have been cleared by onDetachedFromWindow, so it is checked
                // before use.
                super.onResult(o);
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

        });
    }

    /**
     * Allows mobile-network video only when four things all hold: the global count is below
     * AdConfig4's total limit; the per-unit count is below the unit's frequency; the manager
     * switch is on; and the network type code is above 2. A missing config or policy returns
     * false. Example: with a limit of 5, a global count of 5 blocks video whatever the unit count
     * is.
     */
    public final boolean shouldPlayVideo() {
        if (adDataConfig == null || adEntity.getPolicy() == null || adEntity.getPolicy().getAdUnitPolicy() == null) {
            return false;
        }

        int cronVideoCount = AdCountRecorder.getCount("MOBILE_NETWORK_PLAY_VIDEO_COUNT");
        int defaultCount = AdConfig4.getMobileVideoTotalLimit();
        int unitCount = AdCountRecorder.getCount(AdUtil.getVideoPlayCountKey(adDataConfig.getAdUnitId()));
        int frequency = adEntity.getPolicy().getAdUnitPolicy().getMobileNetworkVideoFrequency();
        boolean videoSwitch = AdConfig3.getInstance().getAdManager().isMobileVideoEnabled();

        return cronVideoCount < defaultCount
                && unitCount < frequency
                && videoSwitch
                && NetworkUtils2.getNetworkType() > 2;
    }

    /**
     * Increments the two counters read by shouldPlayVideo. It does so only on a mobile network and
     * only when adDataConfig is known.
     */
    public final void recordVideoPlayCount() {
        if (NetworkUtils2.isMobileNetwork()) {
            if (adDataConfig != null) {
                //记录次数
                AdCountRecorder.increment("MOBILE_NETWORK_PLAY_VIDEO_COUNT");
                AdCountRecorder.increment(AdUtil.getVideoPlayCountKey(adDataConfig.getAdUnitId()));
            }
        }
    }

    public abstract int getLayoutRes();
    public abstract int getMaxWidth();
    public abstract int getMaxHeight();

    /**
     * The ratio is height over width. It comes from the ad's real size when both dimensions are
     * positive, otherwise it is 1.7778 for vertical media or 9/16. Width fills maxWidth, and the
     * height is clamped to maxHeight, which rescales the width. Example: 1280×720 with max
     * 1000×400 gives a ratio of 0.5625. Height 562 is over 400, so the result is 711×400.
     */
    public final int[] calcAdSize(AdAppInfo appInfo) {
        int width = appInfo.getImageWidth();
        int height = appInfo.getImageHeight();
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        float ratio = 9f / 16f;
        if (appInfo.isVerticalImage() || appInfo.isVerticalVideo()) {
            ratio = 1.7778f;
        }
        if (width > 0 && height > 0) {
            ratio = height * 1f / width;
        }
        int imgW = maxWidth;
        int imgH = (int) (imgW * ratio);
        if (imgH >= maxHeight) {
            imgH = maxHeight;
            imgW = (int) (imgH / ratio);
        }

        return new int[]{imgW, imgH};
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (listener != null) {
            listener = null;
        }

        if (adResponse != null && adResponse.getQMAd() != null) {
            ((AdAppInfo) adResponse.getQMAd()).stopVideo();
            adResponse.getQMAd().destroy();
        }
        clickedViewId = 0;
    }

    /**
     * Autoplay policy 0, muted both in the card and on the detail page, and no progress bar.
     */
    private VideoOptions getQmVideoOptions() {
        VideoOptions.Builder builder = new VideoOptions.Builder();
        builder.setAutoPlayPolicy(0);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedProgressBar(false);
        return builder.build();
    }


    /**
     * Called when the timer expires, and by subclass close buttons.
     */
    public interface OnAdCloseListener {
        public void onAdClosed();
    }
}
