/*
 * Renders one in-chapter page ad from several ad platforms inside a layout chosen by the
 * configured layout style, and keeps its video, images, click bindings, download progress and
 * animations in step with selection and lifecycle. bindAdData stores the first AdWrapper and hands
 * off to the base class. prepareData inflates and wraps the layout, initViews copies ad fields
 * into adViewEntity, and renderAd fills the views, binds clicks and places either the video or an
 * image in largeVideoContainer. onMeasure sizes the media area from the image ratio and reloads
 * images when that size changes. setSelected, onResume and onStop start or stop the countdown
 * animation, the shake view and deferred click binding, while detaching from the window releases
 * everything so the view can be bound again.
 */
package com.torlebex.qmad.ui.viewstyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalsavel.mobad.entity.bean.AnimateStyle;
import com.dalsavel.mobad.util.KMADToast;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.animate.BubbleFloatHolder;
import com.elravo.api.NativeAdView;
import com.torlebex.qmad.R;
import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmad.entity.AdBusinessConfig;
import com.torlebex.qmad.entity.CSJMediaExtraInfo;
import com.torlebex.qmad.qmsdk.model.AdConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;
import com.torlebex.qmad.ui.AdChapterInsertPromoteView;
import com.torlebex.qmad.ui.AdLiveProductCardView;
import com.torlebex.qmad.ui.AdThreeImageView;
import com.torlebex.qmad.ui.BaseAdContainerView;
import com.torlebex.qmad.ui.DownloadClickTipView;
import com.torlebex.qmad.ui.animation.BubbleImageView;
import com.torlebex.qmad.ui.base.AdAuthRewardGuideView;
import com.torlebex.qmad.ui.base.AdCouponView;
import com.torlebex.qmad.ui.base.AdLiveView;
import com.torlebex.qmad.ui.base.AdLogoView;
import com.torlebex.qmad.ui.base.AdPrivacyInfoView;
import com.torlebex.qmad.ui.base.InsertPageShakeView;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmad.ui.pendant.DiscountTagsContainer;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AdConfig3;
import unnamed.AdEventListener;
import unnamed.AdPlatform;
import unnamed.AdPosition;
import unnamed.AdRenderHelper;
import unnamed.AdResponsePackage;
import unnamed.AdUtil;
import unnamed.AdWrapper;
import unnamed.AppContextHolder;
import unnamed.AppDownloadListener;
import unnamed.BounceAnimation;
import unnamed.AdViewBinder;
import unnamed.AdLinkOpener;
import unnamed.FadeAnimation;
import unnamed.NetworkUtils2;
import unnamed.PulseAnimation;
import unnamed.ScaleAnimation;
import unnamed.SlideHelper;
import unnamed.SlideInAnimation;
import unnamed.SlideTouchHandler;
import unnamed.SplashListenerFactory;
import unnamed.VideoOptions;

public class InsertPageAdView extends ExpressBaseAdView {
    public static final String LOG_TAG = "pendant_InsertPageAdView";
    /**
     * Pixel size last given to the media area by adaptImageSize. Image loads use it, three-image
     * ads give each image a third of the height, and release resets both to 0.
     */
    public int adHeight;
    public int adWidth;
    public FrameLayout largeVideoContainer;
    public RelativeLayout adContainer;
    public RelativeLayout adRegion;
    public ViewGroup buttonContainer;
    public ProgressBar progressBar;
    public ImageView reportIcon;
    public TextView titleView;
    public TextView remindView;
    public ViewGroup bottomRemindLayout;
    public ViewGroup bottomDownloadLayout;
    public AdChapterInsertPromoteView promoteView;
    public TextView buttonTextView;
    public Button flashButton;
    public ImageView layoutBackground;
    public ImageView liveIcon;
    public AdCouponView couponView;
    public AdLogoView logoView;
    public DiscountTagsContainer tagsContainer;
    public RelativeLayout remindLayout;
    public ImageView rewardVideoIcon;
    public InsertPageShakeView shakeView;
    public View shakeRenderView;
    public AdLiveView liveAvatarView;
    public AdLiveProductCardView liveProductCardView;
    public TextView liveAuthorNameView;
    public TextView liveWatchCountView;
    public View videoView;
    /**
     * Set once bindClickableViews has run for the current ad. setSelected binds lazily while it is
     * still false, and release clears it.
     */
    public boolean clickViewsBound;
    /**
     * Views handed to AdViewBinder for exposure reporting. They are filled only for ads with
     * interaction type 1 that carry compliance info.
     */
    public List<View> exposureViews;
    public List<View> clickableViews;
    public KMImageView adFromIcon;
    public ImageView closeButton;
    public YoYo.YoYoString zoomAnimator;
    /**
     * Taken from the CSJ live extra info in initViews. It decides whether the coupon view is shown
     * and whether its zoom-in animation runs.
     */
    public boolean hasCoupon;
    /**
     * Guards prepareData so the layout is inflated and its views looked up only once per view
     * instance.
     */
    public boolean layoutInflated;
    public View frameView;
    /**
     * Keeps onSlideTrigger from being reported more than once per bound ad; release clears it.
     */
    public boolean slideNotified;
    public AdPrivacyInfoView privacyInfoView;
    public AdAuthRewardGuideView authRewardGuideView;
    public KMImageView singleImageView;
    public AdThreeImageView threeImageView;
    public AdLayoutStyleConfig layoutStyleConfig;
    public SlideHelper slideHelper;
    public DownloadClickTipView downloadTipView;
    /**
     * Copied from qmAd in initViews. It switches the live-specific views, the source icon and the
     * coupon and avatar animations.
     */
    public boolean liveAd;
    /**
     * Stored by setSelected. startCountdown does nothing while it is false.
     */
    public boolean selected;
    public View layoutView;
    /**
     * Told about each render and each release, together with the current layout resource.
     */
    public final AdRenderHelper adRenderHelper = new AdRenderHelper();
    public AdWrapper adResponse = null;
    /**
     * Last measure specs seen by adaptImageSize. -1 never equals a real spec, so the first measure
     * after creation or release always resizes.
     */
    public int lastWidthSpec = -1;
    public int lastHeightSpec = -1;
    /**
     * BubbleImageView instances made in bindClickableViews. updateBubbleComponents casts every
     * entry back to BubbleImageView.
     */
    public List<ImageView> bubbleViews = new ArrayList<>();

    public InsertPageAdView(@NonNull Context context) {
        this(context, null, 0);
    }

    public InsertPageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsertPageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the child views of the inflated layout. progressBar and buttonTextView are searched
     * inside buttonContainer rather than the whole layout.
     */
    private void bindViews() {
        titleView = layoutView.findViewById(R.id.tv_ad_title);
        remindView = layoutView.findViewById(R.id.tv_ad_remind);
        bottomRemindLayout = layoutView.findViewById(R.id.ll_ad_bottom_remind);
        reportIcon = layoutView.findViewById(R.id.ad_report);
        liveIcon = layoutView.findViewById(R.id.ad_live_zhibo);
        couponView = layoutView.findViewById(R.id.ad_coupon_group);
        liveAvatarView = layoutView.findViewById(R.id.ad_live_avatar_icon);
        buttonContainer = layoutView.findViewById(R.id.fl_ad_button);
        progressBar = buttonContainer.findViewById(R.id.progress_bar);
        buttonTextView = buttonContainer.findViewById(R.id.ll_ad_bottom_reader_tv);
        adRegion = layoutView.findViewById(R.id.ad_region);
        privacyInfoView =layoutView.findViewById(R.id.ad_privacy_view);
        adFromIcon = layoutView.findViewById(R.id.iv_ad_from);
        flashButton = layoutView.findViewById(R.id.flash_view_button);
        adContainer = layoutView.findViewById(R.id.rl_ad_container);
        layoutBackground = layoutView.findViewById(R.id.ad_layout_background);
        largeVideoContainer = layoutView.findViewById(R.id.framelayout_large_video);
        logoView = layoutView.findViewById(R.id.ad_logo_view);
        frameView = layoutView.findViewById(R.id.frame_view);
        bottomDownloadLayout = layoutView.findViewById(R.id.rl_ad_bottom_download_layout);
        promoteView = layoutView.findViewById(R.id.ad_promote_view);
        rewardVideoIcon = layoutView.findViewById(R.id.ad_watch_reward_video);
        shakeView = layoutView.findViewById(R.id.ad_shake_view);
        tagsContainer = layoutView.findViewById(R.id.insert_ad_tags_container);
        remindLayout = layoutView.findViewById(R.id.ad_remind_layout);
        liveProductCardView = layoutView.findViewById(R.id.ad_live_product_card);
        liveAuthorNameView = layoutView.findViewById(R.id.tv_live_author_name);
        liveWatchCountView = layoutView.findViewById(R.id.tv_live_watch_count);
        closeButton = layoutView.findViewById(R.id.ad_direct_close);
    }

    /**
     * GDT video path. The SDK video view is stretched over largeVideoContainer and added only if
     * it has no parent, because adding a child that already has a parent throws. When video is
     * denied, or neither Wi-Fi nor allowed mobile data is available, the video view becomes
     * INVISIBLE (keeping its space) and an image is laid over it. Otherwise the render type is
     * adrender and the mobile playback is recorded.
     */
    private void bindVideoView() {
        View videoView = qmAd.getVideoView(context);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        if (videoView.getParent() == null) {
            largeVideoContainer.addView(videoView);
        }
        qmAd.bindVideoOptions(getQmVideoOptions());
        if (AdUtil.isVideoDenied(adEntity, adResponse) || !canRenderVideo()) {
            adResponse.setRenderType("adimage");
            videoView.setVisibility(View.INVISIBLE);
            showImageAd();
        } else {
            adResponse.setRenderType("adrender");

            recordMobileVideoPlay();
        }
    }

    /**
     * GDT ads take bindVideoView, all others renderVideoOrImage. Any exception from either is
     * logged and swallowed, so a failing video does not stop renderAd.
     */
    private void renderPlatformAd() {
        try {
            if (qmAd.getPlatform() == AdPlatform.GDT) {
                bindVideoView();
            } else {
                renderVideoOrImage();
            }
        } catch (Exception e) {
            AdUtil.logException(e);
        }
    }

    /**
     * Only BD, GDT and QM ads are paused. Other platforms are left as they are.
     */
    private void pauseVideoIfPlaying() {
        if (qmAd != null) {
            AdPlatform adPlatform = qmAd.getPlatform();

            if (adPlatform == AdPlatform.BD
                    || adPlatform == AdPlatform.GDT
                    || adPlatform == AdPlatform.QM
            ) {
                qmAd.pauseVideo();
            }
        }
    }

    /**
     * Height-to-width ratio of the media area. Three-image ads triple the height because their
     * images are stacked and each later gets adHeight / 3. Missing sizes fall back to 1.7778
     * (16/9) for special layouts and 0.5625 (9/16) for the rest. Example: a 1280x720 image gives
     * 720 / 1280 = 0.5625, and a three-image ad of 300x200 gives 600 / 300 = 2.0.
     */
    private float getImageZoomRatio() {
        int imageWidth = adViewEntity.getWidth();
        int imageHeight = adViewEntity.getHeight();
        if (adResponse.isThreeImage()) {
            imageHeight *= 3;
        }
        boolean isSmallStyle = AdUtil.isSpecialLayout(layoutStyleConfig.getLayoutStyle());
        if (isSmallStyle) {
            if (imageHeight <= 0 || imageWidth <= 0) {
                return 1.7778f;
            }
        } else {
            if (imageHeight <= 0 || imageWidth <= 0) {
                return 0.5625f;
            }
        }
        return imageHeight / (float) imageWidth;
    }

    /**
     * The auto-play policy starts at 2. In scroll mode it becomes 1 on mobile data with mobile
     * video allowed and 0 otherwise. A video-denied ad always gets 2. Playback is muted, keeps a
     * cover image and has the detail page turned off.
     */
    private VideoOptions getQmVideoOptions() {
        VideoOptions.Builder builder = new VideoOptions.Builder();
        int autoPlay = 2;
        if (AdUtil.isScrollMode()) {
            autoPlay = NetworkUtils2.isMobileConnected() && isMobileVideoAllowed() ? 1 : 0;
        }
        builder.setAutoPlayPolicy(AdUtil.isVideoDenied(adEntity, adResponse) ? 2 : autoPlay);
        builder.setAutoPlayMuted(true);
        builder.setNeedCoverImage(true);
        builder.setEnableDetailPage(false);
        return builder.build();
    }

    @Override
    public void bindAdData(@NonNull AdResponsePackage responsePackage, AdEntity adEntity) {
        adResponse = AdUtil.getFirstWrapper(responsePackage);
        super.bindAdData(responsePackage, adEntity);
    }

    /**
     * Undoes everything tied to being on screen. It stops the pending refresh and unregisters the
     * lifecycle observer added in onAttachedToWindow. It stops animations and lets adRenderHelper
     * release the layout; getLayoutRes needs layoutStyleConfig, hence the null check. It then
     * empties the video container, detaches layoutView and this view's children, and clears per-ad
     * state through release.
     */
    public void releaseOnDetach() {
        this.pendingRefresh = false;
        if (this.context != null) {
            ((FragmentActivity) this.context).getLifecycle().removeObserver(this);
        }
        cancelCountdown();
        if (adRenderHelper != null && this.layoutStyleConfig != null) {
            adRenderHelper.onRelease(this, this.getLayoutRes());
        }
        AdConfig3.getAdShowState().setAdSelectedShow(false);
        if (this.largeVideoContainer != null) {
            this.largeVideoContainer.removeAllViewsInLayout();
        }
        AdUtil.removeFromParent(this.layoutView);
        this.removeAllViews();
        this.release();
    }

    /**
     * Trigger mode from the entity config. It is read on every call, so slide behaviour follows
     * whichever adEntity is bound at that moment.
     */
    private String getSlideMode() {
        if (adEntity != null) {
            AdConfig config = adEntity.getConfig();
            if (config != null) {
                return config.getTriggerAdEnable();
            }
        }
        return "";
    }

    /**
     * Resets the three views handed to SlideInAnimation to full opacity. The animation is
     * recreated only when onStop or a previous release left the timer null. The lifecycle observer
     * added here is removed in releaseOnDetach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bottomDownloadLayout != null) {
            bottomDownloadLayout.setAlpha(1.0f);
        }
        if (bottomRemindLayout != null) {
            bottomRemindLayout.setAlpha(1.0f);
        }
        if (titleView != null) {
            titleView.setAlpha(1.0f);
        }
        if (countDownTimer == null) {
            createAnimation();
        }
        if (this.context != null) {
            ((FragmentActivity) this.context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This is the only place in the class that calls releaseOnDetach. Because release nulls
        // adResponse, a view taken off screen must be bound again before it is reused.
        this.releaseOnDetach();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        // startCountdown does nothing unless the ad is selected and isResumed is set.
        startCountdown();
        if (shakeView != null) {
            shakeView.resumeShake(true);
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        super.onStop(owner);
        // The timer is cancelled and nulled rather than paused, so onAttachedToWindow or
        // startCountdown builds a fresh animation next time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (shakeView != null) {
            shakeView.stopAnimation();
        }
        if (downloadTipView != null) {
            downloadTipView.cancel();
        }
    }

    @Override
    public void prepareData() {
        // layoutStyleConfig must be read first because getLayoutRes switches on it. Inflation
        // happens only on the first call, so the style seen then decides which layout this
        // instance keeps for later ads.
        layoutStyleConfig = adResponse.getLayoutStyleConfig();
        if (!layoutInflated) {
            layoutView = LayoutInflater.from(context).inflate(getLayoutRes(), this, false);
            layoutInflated = true;
            bindViews();
            singleImageView = new KMImageView(context);
            threeImageView = new AdThreeImageView(context);
        }
        // Each call detaches layoutView from its previous holder and rebuilds the wrapping. GDT,
        // FENGLAN and HW put layoutView inside the SDK container, and HUICHUAN hands it to a
        // NativeAdView through setCustomView. Every other case adds layoutView directly.
        this.removeAllViews();
        AdUtil.removeFromParent(layoutView);
        ViewGroup containerView = qmAd.getAdContainerView(context);
        if (qmAd != null && containerView != null && qmAd.getPlatform() == AdPlatform.GDT) {
            containerView.addView(layoutView);
            this.addView(containerView);
        } else if (qmAd != null && containerView != null && qmAd.getPlatform() == AdPlatform.FENGLAN) {
            containerView.addView(layoutView);
            this.addView(containerView);
        } else if (containerView != null && qmAd != null && qmAd.getPlatform() == AdPlatform.HW) {
            containerView.addView(layoutView);
            this.addView(containerView);
        } else if (qmAd != null && qmAd.getPlatform() == AdPlatform.HUICHUAN) {
            if (containerView instanceof NativeAdView) {
                ((NativeAdView) containerView).setCustomView(layoutView);
            }
            this.addView(containerView);
        } else {
            this.addView(layoutView);
        }

        // Download events are listened for only when the ad has interaction type 1.
        // DownloadCallback then drives the button text and the progress bar.
        if (downloadController != null && qmAd.getInteractionType() == 1) {
            downloadController.addDownloadListener(this.new DownloadCallback());
        }


        // 初始化滑动助手
        if (slideHelper == null) {
            // Created once per view and kept across ads. Its callbacks read the slide mode and
            // adResponse at call time. Mode "0" disables sliding, and while the ad is
            // force-stopped only "2" and "3" enable it. Triggering is allowed for "1" and "3".
            slideHelper = new SlideHelper(this) {
                @Override
                public boolean isSlideEnabled() {
                    String mode = InsertPageAdView.this.getSlideMode();
                    if (InsertPageAdView.this.isForceStopped()) {
                        return "2".equals(mode) || "3".equals(mode);
                    } else {
                        return !"0".equals(mode);
                    }
                }

                @Override
                public boolean isTriggerEnabled() {
                    String mode = InsertPageAdView.this.getSlideMode();
                    return "1".equals(mode) || "3".equals(mode);
                }
            };
            slideHelper.setTag(LOG_TAG);

            slideHelper.setSlideListener(new SlideTouchHandler.SlideListener() {
                @Override
                public void onSlideTriggered() {
                    // Mode "2" shows a hint toast unless the ad is force-stopped. Modes "2" and
                    // "3" report the trigger to SplashListenerFactory, once per ad, guarded by
                    // slideNotified.
                    String mode = InsertPageAdView.this.getSlideMode();
                    if ("2".equals(mode) && !InsertPageAdView.this.isForceStopped()) {
                        KMADToast.setToastIntShort(getContext().getApplicationContext(), R.string.module_subadv_scroll_safe_region_hint);
                    }
                    if (!slideNotified && ("2".equals(mode) || "3".equals(mode))
                            && adResponse != null) {
                        slideNotified = true;
                        SplashListenerFactory.getInstance().onSlideTrigger(adResponse.getQmAdBaseSlot());
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        // Nothing happens without a platform ad. Every value below goes into adViewEntity, which
        // refreshAdContent and the image loaders read.
        if (qmAd == null) {
            return;
        }
        liveAd = qmAd.isLiveAd();
        String title = AdUtil.pickText(qmAd.getTitle(), qmAd.getDesc(), true);
        adViewEntity.setTitle(title);


        // A single imgUrl wins. Otherwise the first entry of the image list supplies the URL and
        // the size that getImageZoomRatio later uses.
        if (!TextUtils.isEmpty(qmAd.getImgUrl())) {
            adViewEntity.setImageUrl1(qmAd.getImgUrl());
            adViewEntity.setWidth(qmAd.getImageWidth());
            adViewEntity.setHeight(qmAd.getImageHeight());
        } else if (TextUtil.isNotEmpty(qmAd.getImgList())) {
            QMImage qmImage = qmAd.getImgList().get(0);
            adViewEntity.setImageUrl1(qmImage.getImageUrl());
            adViewEntity.setWidth(qmImage.getImageWidth());
            adViewEntity.setHeight(qmImage.getImageHeight());
        }

        // Three or more list images also fill imageUrls for the three-image style. This runs even
        // when imgUrl is set, so single and list data can both be present.
        if (TextUtil.isNotEmpty(qmAd.getImgList()) && qmAd.getImgList().size() >= 3) {
            List<String> images = new ArrayList<>();
            for (QMImage temp : qmAd.getImgList()) {
                images.add(temp.getImageUrl());
            }
            adViewEntity.setImageUrls(images);

        }

        adViewEntity.setAdOwnerIcon(qmAd.getIconUrl());

        // The short title prefers the description over the title, the reverse of the title pick
        // above. A QM ad with interaction type 1 and an app name shows the app name instead.
        String adShortTitle = AdUtil.pickText(qmAd.getDesc(), qmAd.getTitle(), false);

        if (qmAd.getPlatform() == AdPlatform.QM && qmAd.getInteractionType() == 1) {
            String appName = qmAd.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                adShortTitle = appName;
            }
        }

        //穿山甲直播间广告
        if (qmAd.getPlatform() == AdPlatform.CSJ && liveAd) {
            CSJMediaExtraInfo csjMediaExtraInfo = (CSJMediaExtraInfo) qmAd.getMediaExtraInfo();

            if (csjMediaExtraInfo != null) {
                if (!TextUtils.isEmpty(csjMediaExtraInfo.getAvatar_url())) {
                    liveAvatarView.setData(csjMediaExtraInfo.getAvatar_url());
                } else {
                    liveAvatarView.setData(adViewEntity.getImageUrl1());
                }
                if (csjMediaExtraInfo.isHascoupon()) {
                    hasCoupon = true;
                    if (couponView != null) {
                        couponView.bindCoupon(csjMediaExtraInfo.getAmount(), csjMediaExtraInfo.getType(),
                                csjMediaExtraInfo.getStart_time(), csjMediaExtraInfo.getExpire_time());
                    }
                } else {
                    hasCoupon = false;
                }

                // The short title becomes the raw watch count followed by "人正在观看". updateLiveView
                // later splits this on "正在观看" to colour the count. Example: a count of "1200"
                // gives "1200人正在观看".
                adShortTitle = csjMediaExtraInfo.getWatch_count() + "人正在观看";

                if (liveAuthorNameView != null) {
                    if (TextUtil.isNotEmpty(csjMediaExtraInfo.getAuthor_nickname())) {
                        liveAuthorNameView.setVisibility(View.VISIBLE);
                        liveAuthorNameView.setText(csjMediaExtraInfo.getAuthor_nickname());
                    } else {
                        liveAuthorNameView.setVisibility(View.GONE);
                    }
                }

                if (liveWatchCountView != null) {
                    // The separate watch-count view shows the count after AdUtil parses it to an
                    // int, formats it and places it in the ad_live_people_watch_count string.
                    String watchCount = AdUtil.formatCount(AdUtil.parseIntSafe(csjMediaExtraInfo.getWatch_count()));

                    String watchCountText = getResources().getString(R.string.ad_live_people_watch_count, watchCount);
                    liveWatchCountView.setText(watchCountText);
                }

                // The product card is shown only when the extra info carries a live product, and
                // it receives that product together with the coupon.
                if (liveProductCardView != null) {
                    if (csjMediaExtraInfo.getLiveAdProduct() != null) {
                        liveProductCardView.setVisibility(View.VISIBLE);
                        liveProductCardView.setProductData(csjMediaExtraInfo.getLiveAdProduct(), csjMediaExtraInfo.getCoupon());
                    } else {
                        liveProductCardView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Ads that are not CSJ live ads clear hasCoupon, so a coupon from an earlier ad does
            // not carry over.
            hasCoupon = false;
        }
        adViewEntity.setAdShortTitle(adShortTitle);
    }

    /**
     * Fills the views from adViewEntity and qmAd for renderAd. updateLiveView runs after it and
     * may override the remind text and the source icon visibility set here.
     */
    private void refreshAdContent() {
        updateDownloadTip();

        if (titleView != null) {
            if (TextUtil.isNotEmpty(adViewEntity.getTitle())) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(adViewEntity.getTitle());
            } else {
                titleView.setVisibility(GONE);
            }
        }
        if (remindView != null) {
            if (TextUtil.isNotEmpty(adViewEntity.getAdShortTitle())) {
                remindView.setText(adViewEntity.getAdShortTitle());
                remindView.setVisibility(View.VISIBLE);
            } else {
                remindView.setVisibility(View.GONE);
            }
        }

        // Compliance info is shown only for interaction type 1, the same condition that attaches
        // DownloadCallback.
        if (qmAd.getInteractionType() == 1) {
            privacyInfoView.setVisibility(View.VISIBLE);
            privacyInfoView.setData(qmAd.getComplianceInfo());
            privacyInfoView.setMaxPublisherWidth(true);
        } else {
            privacyInfoView.setVisibility(View.GONE);
        }

        // The partner logo is bound from the response's source and partner code for the in-chapter
        // ad position.
        logoView.bindPartner(adResponse.getSourceFrom(), AdUtil.getPartnerCodeOrDefault(adResponse), AdPosition.BOOK_IN_CHAPTER_AD, 1);
        // A CSJ live ad that carries reward gold, with a slot live reward config that enables
        // order rewards, gets a button label built from getOrderRewardGold. A square gold icon
        // sized dp_11 is attached to that label. Every other ad takes the normal button text path
        // below.
        if (qmAd.isLiveAd() && qmAd.getMediaExtraInfo() instanceof CSJMediaExtraInfo
                && !TextUtils.isEmpty(((CSJMediaExtraInfo) qmAd.getMediaExtraInfo()).getReward_gold())
                && qmAd.getQmAdBaseSlot() != null
                && qmAd.getQmAdBaseSlot().getLiveRewardConfig() != null && qmAd.getQmAdBaseSlot().getLiveRewardConfig().isOrderRewardEnabled()) {
            //更改按钮展示为下单金币
            String price = qmAd.getQmAdBaseSlot().getLiveRewardConfig().getOrderRewardGold();
            SpannableStringBuilder buttonSBText = new SpannableStringBuilder("下单返").append(price).append("金币");
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ad_icon_excitation_gold, getContext().getTheme());
            if (drawable != null) {
                int size = getResources().getDimensionPixelSize(R.dimen.dp_11);
                drawable.setBounds(0, 0, size, size);
                buttonSBText.setSpan(new ImageSpan(drawable), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            buttonTextView.setText(buttonSBText);
            String adInfo = qmAd.toString();
            if (AppContextHolder.isDebug()) {
                KMAdLogCat.d("TTNativeAdAdapter", "csj 插页直播：" + adInfo);
            }
        } else {
            // For interaction type 1 the button reflects the current download status: 3 shows the
            // download-complete string, 1 shows the downloading string, and any other status shows
            // the ad's own button text.
            if (qmAd.getInteractionType() == 1 && downloadController != null) {
                String buttonText = qmAd.getButtonText();
                if (downloadController.getStatus() == 3) {
                    buttonText = getResources().getString(R.string.app_download_complete);
                } else if (downloadController.getStatus() == 1) {
                    buttonText = getResources().getString(R.string.app_downloading_text);
                }
                buttonTextView.setText(buttonText);
            } else {
                buttonTextView.setText(qmAd.getButtonText());
            }
        }
        //5样式 标题无数据时，不显示标题
        if ((layoutStyleConfig.getLayoutStyle() == 5 || layoutStyleConfig.getLayoutStyle() == 6) && TextUtil.isEmpty(adViewEntity.getTitle())) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            if (adFromIcon != null) {
                adFromIcon.setVisibility(View.GONE);
            }
        } else {
            if (titleView != null) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(adViewEntity.getTitle());
            }
            // The source icon is hidden when there is no owner icon URL, and also for live ads.
            // For live ads the image is still loaded, sized 40dp for styles 5 and 6, 56dp for
            // style 11 and 28dp otherwise.
            if (TextUtils.isEmpty(adViewEntity.getAdOwnerIcon())) {
                if (adFromIcon != null) {
                    adFromIcon.setVisibility(View.GONE);
                }
            } else {
                if (adFromIcon != null) {
                    if (liveAd) {
                        adFromIcon.setVisibility(View.GONE);
                    } else {
                        adFromIcon.setVisibility(View.VISIBLE);
                    }
                }

                int size;
                if (layoutStyleConfig.getLayoutStyle() == 5 || layoutStyleConfig.getLayoutStyle() == 6) {
                    size = KMScreenUtil.dpToPx(context, 40);
                } else if (layoutStyleConfig.getLayoutStyle() == 11) {
                    size = KMScreenUtil.dpToPx(context, 56);
                } else {
                    size = KMScreenUtil.dpToPx(context, 28);
                }
                if (adFromIcon != null) {
                    adFromIcon.setImageURI(adViewEntity.getAdOwnerIcon(), size, size);
                }
            }

        }
        //区分 颜色
        if (titleView != null && titleView.getParent() != null) {
            //颜色
            if (layoutStyleConfig.getLayoutStyle() == 4) {
                ((ViewGroup) titleView.getParent()).setBackground(ContextCompat.getDrawable(context, R.drawable.ad_shape_vertical_style_4_bg));

            } else if (layoutStyleConfig.getLayoutStyle() == 7) {
                ((ViewGroup) titleView.getParent()).setBackground(ContextCompat.getDrawable(context, R.drawable.ad_shape_vertical_style_8_bg));

            }
        }


        // Only a GDT ad with a widget_info extra gets promotion content, passed as mode 1 with
        // that string. All other ads call showPromote(0, ""). When the promotion is reported as
        // shown, a negative dp_14 bottom margin pulls the promote view down by that amount.
        if (promoteView != null) {
            boolean promoteShown;
            if (qmAd.getPlatform() == AdPlatform.GDT) {
                HashMap<String, Object> extraInfo = qmAd.getExtraInfo();
                //存在推广信息渲染
                if (extraInfo != null && null != extraInfo.get("widget_info")) {
                    String widgetInfo = (String) extraInfo.get("widget_info");
                    promoteShown = promoteView.showPromote(1, widgetInfo);
                } else {
                    promoteShown = promoteView.showPromote(0, "");
                }
            } else {
                promoteShown = promoteView.showPromote(0, "");
            }

            if (promoteShown) {
                RelativeLayout.LayoutParams remindLayoutParams = (RelativeLayout.LayoutParams) promoteView.getLayoutParams();
                remindLayoutParams.bottomMargin = -KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
            }
        }

    }

    @Override
    public void playVideo() {
        if (qmAd != null) {
            qmAd.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (qmAd != null) {
            qmAd.stopVideo();
        }
    }

    private void resumeAdVideo() {
        if (qmAd != null) {
            qmAd.resumeVideo();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Outside scroll mode the slide helper alone decides whether touches are intercepted. In
        // scroll mode the normal ViewGroup interception applies.
        if (!AdUtil.isScrollMode() && slideHelper != null) {
            return slideHelper.handleInterceptTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isForceStopped() {
        return this.adResponse != null && adResponse.isForceStop();
    }

    /**
     * True only for the BOOK_STOP_AD unit, and only when either the slot's own config or this
     * view's adDataConfig has interact type 3. setSelected uses it to drive the shake view, and
     * renderAd uses it to pick the initial visibility.
     */
    public final boolean isStopAdInteractive() {
        if (adDataConfig != null
                && AdPosition.BOOK_STOP_AD.getAdUnitId().equals(adDataConfig.getAdUnitId())) {

            boolean isBD = adResponse != null && adResponse.getQmAdBaseSlot() != null
                    && adResponse.getQmAdBaseSlot().getAdDataConfig() != null && adResponse.getQmAdBaseSlot().getAdDataConfig().getInteractType() == 3;
            if (isBD || adDataConfig.getInteractType() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-GDT ads bind their click views here. GDT ads bind here only on the BOOK_SCROLL_AD unit
     * and otherwise wait for setSelected(true). BD ads also route logo clicks to
     * NativeResponse.unionLogoClick, and the close button asks the ad close handler to close this
     * unit and scene.
     */
    public void setupClickListeners() {
        if (qmAd.getPlatform() != AdPlatform.GDT) {
            bindClickableViews();
            clickViewsBound = true;
        } else if (AdPosition.BOOK_SCROLL_AD.getAdUnitId().equals(adEntity.getAdUnitId())) {
            bindClickableViews();
            clickViewsBound = true;
        }

        if (qmAd.getPlatform() == AdPlatform.BD) {
            logoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InsertPageAdView.this.qmAd.getOriginAd() != null && InsertPageAdView.this.qmAd.getOriginAd() instanceof NativeResponse) {
                        ((NativeResponse) InsertPageAdView.this.qmAd.getOriginAd()).unionLogoClick();
                    }

                }
            });
        }


        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig3.getAdManager().getAdCloseHandler().closeAd(InsertPageAdView.this.adEntity.getAdUnitId(), InsertPageAdView.this.adEntity.getScene());
            }
        });
    }

    /**
     * frameView is always shown. Click limit "2" gives it an empty listener so it swallows taps,
     * and passes the limit to AdUtil.setClickEnabled for the frame, title and remind views. With
     * any other limit, FENGLAN and HW only mark the frame not clickable, while other platforms
     * clear its listener.
     */
    private void applyClickLimit() {
        frameView.setVisibility(VISIBLE);
        if ("2".equals(adEntity.getConfig().getAdClickLimit())) {
            frameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //消费点击事件
                }
            });
            AdUtil.setClickEnabled(Arrays.asList(frameView, titleView, bottomRemindLayout), adEntity.getConfig().getAdClickLimit());
        } else {
            if (qmAd.getPlatform() == AdPlatform.FENGLAN || qmAd.getPlatform() == AdPlatform.HW) {
                frameView.setClickable(false);
            } else {
                frameView.setOnClickListener(null);
            }
        }
    }

    /**
     * Rebuilds the click and exposure lists from scratch on each call, so repeated binding never
     * duplicates entries. The lists are then handed to AdViewBinder with layoutView as the root.
     */
    public void bindClickableViews() {

        if (clickableViews == null) {
            clickableViews = new ArrayList<>();
        }
        clickableViews.clear();
        bubbleViews.clear();
        if (exposureViews == null) {
            exposureViews = new ArrayList<>();
        }
        exposureViews.clear();

        clickableViews.add(frameView);
        frameView.setVisibility(View.VISIBLE);
        // Style 11 makes the whole parent of bottomRemindLayout clickable and exposes it only for
        // interaction type 1 with compliance info while on Wi-Fi. Other styles use the remind and
        // download layouts, and expose the download layout under the same condition without the
        // Wi-Fi check.
        if (layoutStyleConfig.getLayoutStyle() == 11) {
            clickableViews.add((View) bottomRemindLayout.getParent());
            if (qmAd.getInteractionType() == 1 && qmAd.getComplianceInfo() != null && NetworkUtils2.isWifiConnected()) {
                exposureViews.add((View) bottomRemindLayout.getParent());
            }
        } else {
            if (bottomRemindLayout != null) {
                clickableViews.add(bottomRemindLayout);
            }
            clickableViews.add(bottomDownloadLayout);
            if (qmAd.getInteractionType() == 1 && qmAd.getComplianceInfo() != null) {
                exposureViews.add(bottomDownloadLayout);
            }
        }

        // A BD video ad's video view becomes clickable only under the same network and denial
        // checks that decide whether video is rendered.
        if (qmAd.getPlatform() == AdPlatform.BD
                && qmAd.getMaterialType() == 1 && canRenderVideo() && !AdUtil.isVideoDenied(adEntity, adResponse)) {
            clickableViews.add(qmAd.getVideoView(context));
        }

        //非GDT渲染的时候才绑定摇摇乐
        if (qmAd.getPlatform() != AdPlatform.GDT && prepareBubbleAnimation()) {
            for (int i = 0; i < 5; i++) {
                BubbleImageView iconImage = new BubbleImageView(getContext());
                clickableViews.add(iconImage);
                this.bubbleViews.add(iconImage);
            }
        }
        AdViewBinder.bindViews(adResponse, (ViewGroup) layoutView, clickableViews, exposureViews, new AdEventListener() {
            @Override
            public void show(View view) {

            }

            @Override
            public void onADExposed() {
            }

            // Non-type-1 ads record the click time and the last click info. The clicked view's id
            // is stored in exposeCount. The bubble event and the time since the last exposure are
            // added to the slot, and QM ads with a URL open it through AdLinkOpener. Example:
            // selected at 10000 ms and clicked at 13500 ms puts showduration "3500".
            @Override
            public void onAdClick(View clickView, String url) {
                if (qmAd.getInteractionType() != 1) { //不是直接下载
                    startTime = System.currentTimeMillis();
                    AdUtil.saveLastClickInfo(adResponse);
                }
                if (clickView != null) {
                    InsertPageAdView.this.exposeCount = clickView.getId();
                }
                updateBubbleComponents();
                if (lastExposeTime > 0) {
                    if (System.currentTimeMillis() - lastExposeTime > 0) {
                        adResponse.getQmAdBaseSlot().putEvent("showduration", "" + (System.currentTimeMillis() - lastExposeTime));
                    }
                }
                if (adResponse.getPlatform() == AdPlatform.QM && TextUtil.isNotEmpty(url)) {
                    AdLinkOpener.open(context, url);
                }
            }
        });
    }

    /**
     * Only style 11 uses the tip. The normal download layout is made INVISIBLE so it keeps its
     * space, and one DownloadClickTipView carrying the ad's special button text is attached to the
     * remind layout's parent. Later calls reuse the existing tip.
     */
    public final void updateDownloadTip() {
        if (layoutStyleConfig.getLayoutStyle() == 11) {
            bottomDownloadLayout.setVisibility(View.INVISIBLE);
            if (downloadTipView == null) {
                downloadTipView = new DownloadClickTipView(getContext());
                RelativeLayout.LayoutParams downloadUpTipLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                downloadTipView.setLayoutParams(downloadUpTipLayoutParams);
                downloadTipView.attachTo((ViewGroup) bottomRemindLayout.getParent(), qmAd.getSpecialButtonText());
            }

        }
    }

    /**
     * Reverses updateDownloadTip. It cancels and detaches the tip, drops the reference so the next
     * updateDownloadTip builds a new one, and shows the download layout again. A tip that was
     * never attached is left alone.
     */
    public final void removeDownloadTip() {
        if (downloadTipView != null && downloadTipView.getParent() != null) {
            if (downloadTipView != null) {
                downloadTipView.cancel();
                ((ViewGroup) downloadTipView.getParent()).removeView(downloadTipView);
                downloadTipView = null;
            }
            bottomDownloadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param isShake  是否是震击广告
     * @param isSelect 是否选中
     */
    public final void updateShakeView(boolean isShake, boolean isSelect) {
        if (qmAd == null) {
            return;
        }

        // A non-shake ad or an unselected one stops, empties and hides the shake view, so only a
        // selected interactive stop ad shows it.
        if (!isShake) {
            shakeView.stopAnimation();
            shakeView.removeAdViews();
            shakeView.setVisibility(View.GONE);
            return;
        }

        if (!isSelect) {
            shakeView.stopAnimation();
            shakeView.removeAdViews();
            shakeView.setVisibility(View.GONE);
            return;
        }

        // CSJ and GDT reuse the built-in shake animation at a fixed dp_110 square. The container
        // is asked to relayout because the size changed.
        if (AdPlatform.CSJ == qmAd.getPlatform() || AdPlatform.GDT == qmAd.getPlatform()) {
            ViewGroup.LayoutParams params = shakeView.getLayoutParams();
            params.width = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_110);
            params.height = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_110);
            shakeView.setLayoutParams(params);
            requestParentLayout();
            shakeView.setVisibility(View.VISIBLE);
            shakeView.resumeShake(false);
        } else if (AdPlatform.BD == qmAd.getPlatform()) {
            shakeView.removeAdViews();
            shakeRenderView = ((NativeResponse) qmAd.getOriginAd()).renderShakeView(80, 80, new NativeResponse.AdShakeViewListener() {
                @Override
                public void onDismiss() {
                    if (shakeRenderView != null) {
                        shakeView.removeAdViews();
                    }
                }
            });
            if (shakeRenderView != null) {
                ViewGroup.LayoutParams params = shakeView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                shakeView.setLayoutParams(params);
                requestParentLayout();
                shakeView.setVisibility(View.VISIBLE);
                shakeView.addAdView(shakeRenderView);
            }
        }

    }

    /**
     * 向上查找 BaseAdContainerView 并请求重新布局
     */
    public void requestParentLayout() {
        // Walks up the parents to the nearest BaseAdContainerView and requests layout there. It
        // stops silently at a null parent or at a parent that is not a View, such as the window
        // root.
        View view = this;
        while (true) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof View) {
                if (parent instanceof BaseAdContainerView) {
                    parent.requestLayout();
                    return;
                }
                view = (View) parent;
            } else {
                return;
            }
        }
    }

    @Override
    public int getLayoutRes() {
        // Maps layout styles 0, 4 to 12 and -100 to their layouts. Any other value, for example 3,
        // falls back to the style 0 layout. layoutStyleConfig must be set, which prepareData does
        // before inflating.
        if (layoutStyleConfig.getLayoutStyle() == 0) {
            return R.layout.ad_unified_middle_video_pic_0;
        } else if (layoutStyleConfig.getLayoutStyle() == 4) {
            return R.layout.ad_unified_middle_video_pic_4;
        } else if (layoutStyleConfig.getLayoutStyle() == 5) {
            return R.layout.ad_unified_middle_video_pic_5;
        } else if (layoutStyleConfig.getLayoutStyle() == 6) {
            return R.layout.ad_unified_middle_video_pic_6;
        } else if (layoutStyleConfig.getLayoutStyle() == 7) {
            return R.layout.ad_unified_middle_video_pic_7;
        } else if (layoutStyleConfig.getLayoutStyle() == 8) {
            return R.layout.ad_unified_middle_video_pic_8;
        } else if (layoutStyleConfig.getLayoutStyle() == 9) {
            return R.layout.ad_unified_middle_video_pic_9;
        } else if (layoutStyleConfig.getLayoutStyle() == 10) {
            return R.layout.ad_unified_middle_video_pic_10;
        } else if (layoutStyleConfig.getLayoutStyle() == -100) {
            return R.layout.ad_unified_middle_video_pic_group_ad;
        } else if (layoutStyleConfig.getLayoutStyle() == 11) {
            return R.layout.ad_unified_middle_video_pic_11;
        } else if (layoutStyleConfig.getLayoutStyle() == 12) {
            return R.layout.ad_unified_middle_video_pic_12;
        }

        return R.layout.ad_unified_middle_video_pic_0;
    }

    /**
     * Called at the start of every measure pass. Identical specs return early, so the layout
     * params below are rewritten only when the parent's constraints change.
     */
    public final void adaptImageSize(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (AdConfig3.isDebug()) {
            KMAdLogCat.d(LOG_TAG, "onMeasure adaptAdImageSize");
        }
        if (adResponse == null) {
            return;
        }

        if (widthMeasureSpec == lastWidthSpec && heightMeasureSpec == lastHeightSpec) {
            return;
        }
        lastHeightSpec = heightMeasureSpec;
        lastWidthSpec = widthMeasureSpec;
        float adRatio = getImageZoomRatio();
        // Normal layouts reserve room for the bottom remind layout, measured at the full width
        // with unbounded height. Special layouts may give the full parent height to the media.
        int adMaxHeight = parentHeight;
        if (layoutStyleConfig != null && !AdUtil.isSpecialLayout(layoutStyleConfig.getLayoutStyle())
                && bottomRemindLayout != null) {
            int width = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            bottomRemindLayout.measure(width, height);
            adMaxHeight = parentHeight - bottomRemindLayout.getMeasuredHeight();
        }
        // The media fills the width first. If that makes it too tall, the height is capped and the
        // width shrinks to keep the ratio. Example: width 1080, ratio 1.7778 and max height 1500
        // give 1920, which is too tall, so the height becomes 1500 and the width (int)(1500 /
        // 1.7778) = 843. With ratio 0.5625 the height is 607 and fits.
        int newWidth = parentWidth;
        int newHeight = (int) (newWidth * adRatio);
        if (newHeight > adMaxHeight) { //大于最大剩余高度
            newHeight = adMaxHeight;
            newWidth = (int) (newHeight / adRatio);
        }
        //视频部分
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) largeVideoContainer.getLayoutParams();
        videoLayoutParams.width = newWidth;
        videoLayoutParams.height = newHeight;
        videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        largeVideoContainer.setLayoutParams(videoLayoutParams);

        // The image container always spans the full width at the media height, while the video
        // container gets the ratio-kept width and is centred.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();

        imageLayoutParams.width = parentWidth;
        imageLayoutParams.height = newHeight;
        adContainer.setLayoutParams(imageLayoutParams);


        // adRegion narrows to the media width only for styles 7, 8 and 11, and only when the media
        // had to shrink. It is centred with the gravity or rule that matches its parent's layout
        // params type.
        ViewGroup.MarginLayoutParams adRegionLayoutParams = (ViewGroup.MarginLayoutParams) adRegion.getLayoutParams();
        if (newWidth < parentWidth && (layoutStyleConfig.getLayoutStyle() == 7 || layoutStyleConfig.getLayoutStyle() == 8
                || layoutStyleConfig.getLayoutStyle() == 11)) {
            adRegionLayoutParams.width = newWidth;
        } else {
            adRegionLayoutParams.width = parentWidth;
        }

        if (adRegionLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) adRegionLayoutParams).gravity = Gravity.CENTER;
        } else if (adRegionLayoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) adRegionLayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        adRegion.setLayoutParams(adRegionLayoutParams);

        // Images reload only when the computed size really changes, not on every new spec that
        // yields the same size.
        if (newWidth != adWidth || newHeight != adHeight) {
            adWidth = newWidth;
            adHeight = newHeight;
            refreshImage();
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d("zjw", "InsertPageAdView parentWidth=" + parentWidth + ",parentHeight=" + parentHeight + ",adWidth=" + adWidth + ",adHeight=" + adHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The media params are set before super.onMeasure so this pass already uses them. The tip
        // height is adjusted afterwards because it copies a freshly measured height.
        adaptImageSize(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustDownloadTipHeight();
    }

    /**
     * Makes the download tip as tall as the remind layout's parent just measured, and pins it to
     * the bottom. The params are set only on a change, because setLayoutParams requests another
     * layout pass.
     */
    public final void adjustDownloadTipHeight() {
        if (bottomRemindLayout != null && bottomRemindLayout.getParent() != null && qmAd != null && downloadTipView != null && downloadTipView.getParent() != null) {
            RelativeLayout.LayoutParams remindLayoutParams = (RelativeLayout.LayoutParams) downloadTipView.getLayoutParams();
            int measuredHeight = ((ViewGroup) bottomRemindLayout.getParent()).getMeasuredHeight();
            if (remindLayoutParams.height != measuredHeight) {
                remindLayoutParams.height = ((ViewGroup) bottomRemindLayout.getParent()).getMeasuredHeight();
                remindLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                downloadTipView.setLayoutParams(remindLayoutParams);
            }
        }
    }

    @Override
    public void setSelected(boolean isViewable) {
        // Selection drives the SDK's viewability state and the exposure start time used by the
        // click handler. It also triggers deferred click binding, with GDT video ads rebinding
        // their video options then, and applies the shake view and visibility rules.
        this.selected = isViewable;
        if (qmAd == null) {
            return;
        }
        qmAd.setSelected(isViewable, getContext());
        if (isViewable) {
            lastExposeTime = System.currentTimeMillis();
            if (!clickViewsBound) {
                bindClickableViews();
                clickViewsBound = true;
                if (qmAd != null && AdPlatform.GDT == qmAd.getPlatform() && qmAd.getMaterialType() == 1) {
                    qmAd.bindVideoOptions(getQmVideoOptions());
                }
            }
        }

        boolean shakeAd = isStopAdInteractive();

        updateShakeView(shakeAd, isViewable);

        updateVisibility(isViewable, shakeAd);
    }

    /**
     * Skipped in scroll mode. A GDT ad stays visible until its click views are bound and
     * afterwards is visible only while selected. A CSJ interactive stop ad is visible only while
     * selected, which undoes the INVISIBLE set in renderAd. Other platforms keep their visibility.
     */
    public final void updateVisibility(boolean isViewable, boolean shakeAd) {
        if (qmAd == null || AdUtil.isScrollMode()) {
            return;
        }

        if (AdPlatform.GDT == qmAd.getPlatform()) {
            if (clickViewsBound) {
                setVisibility(isViewable ? View.VISIBLE : View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else if (AdPlatform.CSJ == qmAd.getPlatform() && shakeAd) {
            setVisibility(isViewable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onIdle() {
        // Loads images at the current media size without the attachment, visibility and SDK checks
        // of refreshImage. A three-image ad with no threeImageView falls through to the single
        // image.
        if (adResponse.isThreeImage()) {
            //检查 3图样式的可用性
            if (threeImageView != null) {
                threeImageView.setImageUrls(adViewEntity.getImageUrls(), 1,
                        1, false, adWidth, adHeight / 3);
                return;
            }
        }
        //检查 singleImage 的可用性
        if (singleImageView != null) {
            singleImageView.setImageURI(adViewEntity.getImageUrl1(), adWidth, adHeight);
        }
    }

    public boolean isVideoPlayable() {
        // 用户开启了视频流量
        return isMobileVideoAllowed() && NetworkUtils2.isMobileConnected();
    }

    /**
     * Video renders on Wi-Fi, or on mobile data when the user allows it. Both render paths and the
     * BD clickable check rely on this.
     */
    public boolean canRenderVideo() {
        return NetworkUtils2.isWifiConnected() || isVideoPlayable();
    }

    /**
     * Created in prepareData for interaction type 1 ads, it turns SDK download events into button
     * text and progress. Every event ends in updateDownloadProgress, which also removes the style
     * 11 download tip.
     */
    public class DownloadCallback implements AppDownloadListener {

        public static final String DOWNLOAD_TAG = "DOWNLOAD";
        public static final int MAX_PROGRESS = 100;
        /**
         * Last percent reported by an active or paused event. onDownloadStart reuses it, so a
         * restarted download shows its earlier percent, and a fresh download starts at 0.
         */
        public int progress = 0;

        @Override
        public void onDownloadActive(int percent, long totalBytes, long currBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(DOWNLOAD_TAG, "onDownloadActive: " + currBytes + "/" + totalBytes);
            }
            progress = percent;
            updateDownloadProgress(percent, String.format(getResources().getString(R.string.app_downloading), progress));
        }

        @Override
        public void onDownloadPaused(int percent, long totalBytes, long currBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(DOWNLOAD_TAG, "onDownloadPaused: " + currBytes + "/" + totalBytes);
            }
            progress = percent;
            updateDownloadProgress(percent, getResources().getString(R.string.app_download_pause));
        }

        @Override
        public void onDownloadFailed(int percent, long totalBytes, long currBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(DOWNLOAD_TAG, "onDownloadFailed: " + currBytes + "/" + totalBytes);
            }
            // A failure fills the bar to MAX_PROGRESS and shows the retry text. It leaves progress
            // untouched for the next onDownloadStart.
            updateDownloadProgress(MAX_PROGRESS, getResources().getString(R.string.app_download_retry));
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(DOWNLOAD_TAG, "onDownloadFinished: " + fileName);
            }
            updateDownloadProgress(MAX_PROGRESS, getResources().getString(R.string.app_download_complete));
        }

        @Override
        public void onInstallStart(String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(DOWNLOAD_TAG, "onInstallStarted: " + appName);
            }
            // The empty text leaves the button label unchanged, because updateDownloadProgress
            // skips empty text, while the bar is still filled.
            updateDownloadProgress(MAX_PROGRESS, "");
        }

        @Override
        public void onInstalled(String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(DOWNLOAD_TAG, "onInstalled: " + appName);
            }
            updateDownloadProgress(MAX_PROGRESS, getResources().getString(R.string.app_installed));
        }

        @Override
        public void onDownloadStart() {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(DOWNLOAD_TAG, "onDownloadStart");
            }
            updateDownloadProgress(progress, String.format(getResources().getString(R.string.app_downloading), progress));
        }
    }

    public final void updateDownloadProgress(int progress, String text) {

        // Text is written only when it is not empty, but the progress value is always applied.
        if (buttonTextView != null && TextUtil.isNotEmpty(text)) {
            buttonTextView.setText(text);
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

        // Any download event retires the style 11 tip so that the real progress button is seen.
        removeDownloadTip();
    }

    @Override
    public void startCountdown() {
        // Runs only when selected and resumed. A missing timer is rebuilt, and it can still be
        // null afterwards when the animation style has no match, hence the second check.
        if (selected && isResumed) {
            if (countDownTimer == null) {
                createAnimation();
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            // CSJ live ads zoom the coupon in over 1000 ms when a coupon exists; this is skipped
            // only when the CSJ animation switch forbids it and video is also denied. The avatar
            // animation runs unless video is denied.
            if (qmAd != null && qmAd.getPlatform() == AdPlatform.CSJ && liveAd) {
                if (hasCoupon && couponView != null && (!AdBusinessConfig.isForbCSJZAnimation() || !AdUtil.isVideoDenied(adEntity, adResponse))) {
                    zoomAnimator = YoYo.with(Techniques.ZoomIn)
                            .duration(1000)
                            .playOn(couponView);
                }
                if (liveAvatarView != null && !AdUtil.isVideoDenied(adEntity, adResponse)) {
                    liveAvatarView.startAnimation();
                }
            }
            if (downloadTipView != null) {
                downloadTipView.start();
            }
        }
    }

    @Override
    public void cancelCountdown() {
        // Stops everything startCountdown can start: the coupon zoom, the button and coupon view
        // animations, the avatar animation and the download tip.
        super.cancelCountdown();
        if (zoomAnimator != null) {
            zoomAnimator.stop(true);
        }
        if (buttonContainer != null) {
            buttonContainer.clearAnimation();
        }
        if (couponView != null) {
            couponView.clearAnimation();
        }
        if (liveAvatarView != null) {
            liveAvatarView.stopAnimation();
            liveAvatarView.clearAnimation();
        }
        if (downloadTipView != null) {
            downloadTipView.cancel();
        }
    }

    public boolean canShowAnimation() {
        // Live ads and non-special layouts never qualify. A special layout qualifies only when its
        // title, remind and download views all exist.
        if (liveAd) {
            return false;
        }
        if (!AdUtil.isSpecialLayout(layoutStyleConfig.getLayoutStyle())) {
            return false;
        } else {
            return titleView != null && bottomRemindLayout != null && bottomDownloadLayout != null;
        }
    }

    /**
     * Builds the countdown animation from the configured animation style. Style 1 fades the button
     * container, and 2 pulses it with flashButton (500 ms for layout style 4, 1300 ms otherwise).
     * Style 4 slides in the title, remind and download layouts, 5 bounces the download layout, 7
     * fades adRegion and 8 scales adRegion four times. Any other style leaves countDownTimer
     * unchanged.
     */
    public void createAnimation() {
        if (layoutStyleConfig == null) {
            return;
        }
        int style = layoutStyleConfig.getAnimation();
        if (style == 1) {
            countDownTimer = new FadeAnimation(buttonContainer);
        } else if (style == 2) {
            // 闪按钮
            boolean isMaterialShow = layoutStyleConfig.getLayoutStyle() == 4;
            int flash_time = isMaterialShow ? 500 : 1300;
            countDownTimer = new PulseAnimation(buttonContainer, flashButton, flash_time, true);
        } else if (style == 4) {
            countDownTimer = new SlideInAnimation(layoutStyleConfig, titleView, bottomRemindLayout, bottomDownloadLayout);
        } else if (style == 5) {
            countDownTimer = new BounceAnimation(bottomDownloadLayout, 1, 800);
        } else if (style == 7) {
            countDownTimer = new FadeAnimation(adRegion);
        } else if (style == 8) {
            countDownTimer = new ScaleAnimation.Builder()
                    .setDuration(200)
                    .setAmplitude(10f)
                    .setFrequency(4.5f)
                    .setRepeatCount(4)
                    .setTarget(adRegion)
                    .build();
        }

    }

    /**
     * Decides whether bubble icons are used and predownloads their images. It needs qmAd, the
     * entity, the style config and the slot, a device not flagged as low-config, and a layout
     * style other than -100, 4, 7 or 12.
     */
    public final boolean prepareBubbleAnimation() {
        if (qmAd == null || adEntity == null || layoutStyleConfig == null || qmAd.getQmAdBaseSlot() == null) {
            return false;
        }
        if (PerformanceConfig.isLowConfig) {
            return false;
        }
        if (layoutStyleConfig.getLayoutStyle() == -100) {
            return false;
        }
        int layoutStyle = layoutStyleConfig.getLayoutStyle();
        if (layoutStyle == 4 || layoutStyle == 7 || layoutStyle == 12) {
            return false;
        }
        // QM ads with render style 3 qualify on that alone and predownload the ad's own icons.
        if (qmAd.getPlatform() == AdPlatform.QM && qmAd.getAnimateStyle() != null) {
            AnimateStyle animateStyle = qmAd.getAnimateStyle();
            if (animateStyle.getRenderStyle() == 3) {
                if (TextUtil.isNotEmpty(animateStyle.getIcons())) {
                    BubbleFloatHolder.preDownload(animateStyle.getIcons());
                }
                return true;
            }
        }

        // Other ads qualify only when a brand name matches, the slot's partner code is listed and
        // the layout animation is 10. In that case the configured bubble icons are predownloaded.
        List<String> brandNameList = adEntity.getConfig().getBrandNameList();
        List<Integer> partnerCodeList = adEntity.getConfig().getPartnerCodeList();

        if (matchesBrandName(brandNameList) && TextUtil.isNotEmpty(partnerCodeList) && partnerCodeList.contains(qmAd.getQmAdBaseSlot().getPartnerCode())) {
            if (layoutStyleConfig.getAnimation() == 10) {
                List<String> bubbleIconList = layoutStyleConfig.getBubbleIconList();
                if (TextUtil.isNotEmpty(bubbleIconList)) {
                    BubbleFloatHolder.preDownload(bubbleIconList);
                }
                return true;
            }
        }
        return false;
    }

    public final void updateBubbleComponents() {
        // Finds the first touched bubble and clears its flag, so the next click starts clean. It
        // records components "3" when one was touched and an empty value otherwise, and records
        // nothing when no bubbles were created.
        boolean hasTouchedView = false;
        Iterator<ImageView> it = bubbleViews.iterator();
        while (it.hasNext()) {
            BubbleImageView bubbleIconImage = (BubbleImageView) it.next();
            if (bubbleIconImage.isTouched()) {
                bubbleIconImage.setTouch(false);
                hasTouchedView = true;
                break;
            }
        }

        if (this.bubbleViews.size() > 0) {
            adResponse.getQmAdBaseSlot().putEvent("components", hasTouchedView ? "3" : "");
        }
    }

    public final boolean matchesBrandName(List<String> brandNameList) {
        // True when any configured brand name is a substring of the app name, title or
        // description. A CSJ live ad without an app name uses the ad_csj_live_brand_name string
        // instead. Example: the list ["Shop"] matches the title "ShopNow deals", while an empty or
        // null list never matches.
        if (qmAd == null || !TextUtil.isNotEmpty(brandNameList)) {
            return false;
        }

        String appName = qmAd.getAppName();
        String title = qmAd.getTitle();
        String desc = qmAd.getDesc();
        if (qmAd.getPlatform() == AdPlatform.CSJ && qmAd.isLiveAd() && TextUtil.isEmpty(appName)) {
            appName = getContext().getString(R.string.ad_csj_live_brand_name);
        }
        for (String s : brandNameList) {
            if ((TextUtil.isNotEmpty(appName) && appName.contains(s))
                    || (TextUtil.isNotEmpty(title) && title.contains(s))
                    || (TextUtil.isNotEmpty(desc) && desc.contains(s))) {
                return true;
            }
        }
        return false;
    }

    public void refreshImage() {
        // Called from adaptImageSize when the size changes. It reloads only an image that is
        // attached and visible, and only when AdUtil.isSdkAtLeast23() returns true.
        if (adResponse.isThreeImage()) {
            //检查 3图样式的可用性
            if (threeImageView != null) {
                if (threeImageView.getParent() != null && threeImageView.getVisibility() == VISIBLE) {
                    if (AdUtil.isSdkAtLeast23()) {
                        threeImageView.setImageUrls(adViewEntity.getImageUrls(), 1,
                                1, false, adWidth, adHeight / 3);
                    }
                }
            }
        } else {
            //检查 singleImage 的可用性
            if (singleImageView != null) {
                if (singleImageView.getParent() != null && singleImageView.getVisibility() == VISIBLE) {
                    if (AdUtil.isSdkAtLeast23()) {
                        singleImageView.setImageURI(adViewEntity.getImageUrl1(), adWidth, adHeight);
                    }
                }
            }
        }
    }

    @Override
    public void renderAd() {
        // Order matters here. updateLiveView must follow refreshAdContent because it overrides the
        // remind text and icon visibility, and click binding comes after both. The video container
        // is emptied before video or image is added, so the reused singleImageView or
        // threeImageView never gets a second parent, which addView would reject.
        applyClickLimit();
        refreshAdContent();
        updateLiveView();
        setupClickListeners();
        onAdExposed();
        if (qmAd != null) {
            adRenderHelper.onRender(this, qmAd, getLayoutRes());
        }
        largeVideoContainer.removeAllViewsInLayout();
        if (qmAd.getMaterialType() == 1) { // 视频类型
            renderPlatformAd();
        } else {   //图片
            adResponse.setRenderType("adrender");

            showImageAd();
        }

        // An interactive stop ad starts INVISIBLE on CSJ until updateVisibility shows it on
        // selection. Every other ad starts visible, and non-interactive ones hide the shake view.
        if(isStopAdInteractive()){
            if (qmAd.getPlatform() == AdPlatform.CSJ) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.VISIBLE);
            shakeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdExposed() {
        super.onAdExposed();
        applyPlaceholder(singleImageView);
    }


    @Override
    public void release() {
        // Clears texts, images and per-ad state so the view can take the next ad. The spec cache
        // returns to -1 so the next measure recomputes sizes, the progress bar is filled to
        // MAX_PROGRESS and the download tip is removed. adResponse becomes null, so the methods
        // that read it need a fresh bindAdData.
        super.release();
        if (titleView != null) {
            titleView.setText("");
        }
        if (remindView != null) {
            remindView.setText("");
        }
        if (buttonTextView != null) {
            buttonTextView.setText("");
        }
        if (singleImageView != null) {
            singleImageView.setImageURI("");
        }
        if (adFromIcon != null) {
            adFromIcon.setImageURI("");
        }
        adResponse = null;
        clickViewsBound = false;
        slideNotified = false;
        adHeight = 0;
        adWidth = 0;
        lastHeightSpec=-1;
        lastWidthSpec=-1;
        if (progressBar != null) {
            progressBar.setProgress(DownloadCallback.MAX_PROGRESS);
        }
        videoView = null;
        bubbleViews.clear();
        removeDownloadTip();
    }

    public void showImageAd() {
        // Adds the image view so it fills the video container. singleImageView is reused across
        // ads and comes only from prepareData, so the container must not still hold it.
        // threeImageView is rebuilt here if it is missing.
        pendingRefresh = true;
        FrameLayout.LayoutParams imageAdParams = new FrameLayout.LayoutParams(-1, -1);
        if (adResponse.isThreeImage()) {
            if (threeImageView == null) {
                threeImageView = new AdThreeImageView(context);
            }
            threeImageView.setLayoutParams(imageAdParams);
            largeVideoContainer.addView(threeImageView);
        } else {

            singleImageView.setLayoutParams(imageAdParams);
            largeVideoContainer.addView(singleImageView);
            singleImageView.setVisibility(VISIBLE);
        }
    }

    public boolean attachVideoView() {
        // Returns true only when it added a fresh video view. A null view, or one still attached
        // elsewhere, is left untouched and false is returned.
        if (qmAd == null || context == null) {
            return false;
        }
        videoView = qmAd.getVideoView(context);
        if (videoView != null && videoView.getParent() == null) {
            FrameLayout.LayoutParams rewardVideoLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            videoView.setLayoutParams(rewardVideoLayoutParams);
            largeVideoContainer.addView(videoView);
            return true;
        }
        return false;
    }

    public void renderVideoOrImage() {
        // Non-GDT video path. The same checks as bindVideoView choose between attaching the SDK
        // video view with its options or showing an image, and set the render type to match.
        if (!AdUtil.isVideoDenied(adEntity, adResponse) && canRenderVideo()) {
            attachVideoView();
            qmAd.bindVideoOptions(getQmVideoOptions());
            adResponse.setRenderType("adrender");
            recordMobileVideoPlay();
        } else {
            adResponse.setRenderType("adimage");
            showImageAd();
        }
    }

    public final void updateLiveView() {
        // Adjusts the live-specific views after refreshAdContent. The auth reward guide is hidden
        // first, so it shows only when the current ad qualifies.
        if (authRewardGuideView != null) {
            authRewardGuideView.setVisibility(View.GONE);
        }
        if (liveAd) {
            if (qmAd == null) {
                return;
            }
            if (qmAd.getPlatform() == AdPlatform.CSJ) {
                if (liveIcon != null) {
                    liveIcon.setVisibility(View.VISIBLE);
                }
                if (liveAvatarView != null) {
                    liveAvatarView.setVisibility(View.VISIBLE);
                }
                if (adFromIcon != null) {
                    adFromIcon.setVisibility(View.GONE);
                }
                if (couponView != null) {
                    if (hasCoupon) {
                        couponView.setVisibility(View.VISIBLE);
                    } else {
                        couponView.setVisibility(View.GONE);
                    }
                }

                if (remindView != null) {
                    // Colours the count part of the short title built in initViews. Example:
                    // "1200人正在观看" splits to "1200人", which is shown in #FF4242 followed by the
                    // suffix.
                    if (adViewEntity.getAdShortTitle().split("正在观看").length > 0) {
                        String count = adViewEntity.getAdShortTitle().split("正在观看")[0];
                        remindView.setText(Html.fromHtml(String.format("<font color='#FF4242'>%s</font>正在观看", count)));
                    }
                }

                if (AdConfig3.isDebug()) {
                    Log.d("TTNativeAdAdapter", "updateLiveAdView: 穿山甲返回 auth_reward_gold: " + (((CSJMediaExtraInfo) qmAd.getMediaExtraInfo()).getAuth_gold()));
                    if (qmAd.getQmAdBaseSlot().getLiveRewardConfig() != null) {
                        Log.d("TTNativeAdAdapter", "updateLiveAdView: 是否满足 金币配置、登陆、未领取过 : " + qmAd.getQmAdBaseSlot().getLiveRewardConfig().isAuthRewardAvailable());
                    }
                }

                //能够授权返金币
                if (!TextUtils.isEmpty(((CSJMediaExtraInfo) qmAd.getMediaExtraInfo()).getAuth_gold())
                        && qmAd.getQmAdBaseSlot() != null
                        && qmAd.getQmAdBaseSlot().getLiveRewardConfig() != null
                        && qmAd.getQmAdBaseSlot().getLiveRewardConfig().isAuthRewardAvailable()) {
                    if (AdConfig3.isDebug()) {
                        Log.d("TTNativeAdAdapter", "updateLiveAdView: 授权返金币UI展示");
                    }
                    // The guide view is created once, centred 50dp below the top of adContainer.
                    // It is refreshed with the slot on each call where the CSJ auth gold and an
                    // available auth reward are both present.
                    if (authRewardGuideView == null) {
                        authRewardGuideView = new AdAuthRewardGuideView(getContext());
                        RelativeLayout.LayoutParams authLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        authLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_50);
                        authLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        adContainer.addView(authRewardGuideView, authLayoutParams);
                    }
                    authRewardGuideView.setData(qmAd.getQmAdBaseSlot());

                    authRewardGuideView.setVisibility(View.VISIBLE);
                }
            } else if (qmAd.getPlatform() == AdPlatform.KS) {
                // KS live ads show the source icon and hide the CSJ-style live icon, coupon,
                // avatar and privacy info.
                if (adFromIcon != null) {
                    adFromIcon.setVisibility(View.VISIBLE);
                }
                if (liveIcon != null) {
                    liveIcon.setVisibility(View.GONE);
                }
                if (couponView != null) {
                    couponView.setVisibility(View.GONE);
                }
                if (liveAvatarView != null) {
                    liveAvatarView.setVisibility(View.GONE);
                }
                if (privacyInfoView != null) {
                    privacyInfoView.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-live ads hide the live icon, the coupon and the avatar, so views left over from
            // an earlier live ad do not show.
            if (liveIcon != null) {
                liveIcon.setVisibility(View.GONE);
            }
            if (couponView != null) {
                couponView.setVisibility(View.GONE);
            }
            if (liveAvatarView != null) {
                liveAvatarView.setVisibility(View.GONE);
            }
        }
    }
}
