/*
 * Renders one bottom ad inside a custom FrameLayout-based view, using a layout chosen by the
 * layout style in AdLayoutStyleConfig or by a StyleHelper when StyleHelperFactory returns one. The
 * methods depend on each other's state in a fixed order. bindAdData stores the wrapper, then
 * prepareData reads the style config, inflates the layout once and attaches it. Next, initViews
 * copies title, description and image data from qmAd into adViewEntity. Last, renderAd binds text,
 * click areas and image, video or three-image media, then starts animations. Shared size fields
 * (imageWidth, imageHeight, adContainerWidth, threeImage sizes) are written by the layout methods
 * and read again by setRlAdContainerWidth and onIdle; the inner DownloadListener maps download
 * callbacks to button text and progress, while window and lifecycle callbacks pause, resume and
 * tear everything down.
 */
package com.torlebex.qmad.ui.viewstyle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.elravo.api.NativeAdView;
import com.torlebex.qmad.R;
import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmad.entity.CSJMediaExtraInfo;
import com.torlebex.qmad.model.entity.AdViewEntity;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;
import com.torlebex.qmad.ui.AdBottomWaveView;
import com.torlebex.qmad.ui.AdThreeImageView;
import com.torlebex.qmad.ui.base.AdLiveView;
import com.torlebex.qmad.ui.base.AdLogoView;
import com.torlebex.qmad.ui.base.AdPrivacyInfoView;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmad.ui.pendant.DiscountTagsContainer;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationController;
import unnamed.AdBannerAnimator;
import unnamed.AdViewBinder;
import unnamed.AdConfig3;
import unnamed.AdDownloadListener;
import unnamed.AdEventListener;
import unnamed.AdEventTracker;
import unnamed.AdPlatform;
import unnamed.AdPosition;
import unnamed.AdRenderHelper;
import unnamed.AdResponsePackage;
import unnamed.AdUtil;
import unnamed.AdWrapper;
import unnamed.AdAnimationListener;
import unnamed.AppContextHolder;
import unnamed.PulseAnimation;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.AdClickTracker;
import unnamed.ContextUtils;
import unnamed.CornerHelper;
import unnamed.AppDownloadListener;
import unnamed.AdLinkOpener;
import unnamed.NetworkUtils2;
import unnamed.RippleAnimator;
import unnamed.ScaleAnimator;
import unnamed.ShakeAnimator;
import unnamed.SimpleStyleHelper;
import unnamed.StyleHelper;
import unnamed.StyleHelperFactory;
import unnamed.TextFadeAnimator;
import unnamed.VideoOptions;
import unnamed.WaveAnimator;

/**
 * @Description 书籍底部广告 模板渲染视图
 */
public class BottomExpressAdView extends ExpressBaseAdView {
    /**
     * 最大进度（百分比形式）
     */
    public static final int MAX_PROGRESS = 100;
    
    /**
     * 三大图预设高度（dp单位：34dp → 转换为像素值）
     */
    public int threeImageHeight;
    
    /**
     * 三大图预设宽度（计算得出，初始值0）
     */
    public int threeImageWidth;
    
    /**
     * 广告容器基础宽度（dp单位：85dp → 转换为像素值）
     */
    public int baseWidth;
    
    /**
     * 广告容器默认宽度（基础宽度，初始值0）
     */
    public int adContainerWidth = 0;
    
    /**
     * 三大图组件（支持多图展示）
     */
    public AdThreeImageView threeImageView;
    
    /**
     * 标题文本（核心视图）
     */
    public TextView titleView;
    
    /**
     * 底部文案容器（核心视图）
     */
    public ConstraintLayout textContainer;
    
    /**
     * 标签容器（核心视图）
     */
    public DiscountTagsContainer tagsContainer;
    
    /**
     * 品牌/来源文本（核心视图）
     */
    public TextView fromView;
    
    /**
     * 描述文本（核心视图）
     */
    public TextView descView;
    
    /**
     * 广告横幅区域（可点击）
     */
    public ConstraintLayout bannerContainer;
    
    /**
     * 下载进度监听（外部依赖）
     */
    public AdDownloadListener downloadListener;
    
    /**
     * 创意按钮（引导点击区域）
     */
    public TextView creativeButton;
    
    /**
     * 创意按钮容器
     */
    public ViewGroup creativeButtonLayout;
    
    /**
     * 波浪动画视图
     */
    public AdBottomWaveView waveView;
    
    /**
     * 广告标签视图（核心视图）
     */
    public AdLogoView logoView;
    
    /**
     * 视图容器（广告图/视频）
     */
    public FrameLayout viewContainer;
    
    /**
     * 框架视图
     */
    public View frameView;
    
    /**
     * 下载进度条
     */
    public ProgressBar progressBar;
    
    /**
     * 关闭按钮
     */
    public ImageView directCloseButton;
    
    /**
     * 广告图片容器（核心视图）
     */
    public RelativeLayout adContainer;
    
    /**
     * 广告容器（核心视图）
     */
    public View adContainerRel;
    
    /**
     * 图片/图标视图（广告图片或图标）
     */
    public KMImageView iconView;
    
    /**
     * 直播头像视图
     */
    public AdLiveView liveView;
    
    /**
     * 闪光按钮（用于按钮动画）
     */
    public Button downloadButton;
    
    /**
     * 隐私信息视图
     */
    public AdPrivacyInfoView privacyInfoView;
    
    /**
     * 关闭按钮
     */
    public ImageView nativeCloseButton;
    /**
     * Style settings taken from adInfo in prepareData; its layout style value (1, 3, 4, 5 or
     * other) selects layout, text placement and animation, and it is dereferenced without null
     * checks in initViews, renderAd and isCompactLayout, so prepareData must run first.
     */
    public AdLayoutStyleConfig layoutStyleConfig;
    
    /**
     * 下载是否已经开始（防止重复回调）
     */
    public volatile boolean isDownloadStarted;
    /**
     * 底部广告布局是否已初始化（防止重复初始化）
     */
    public boolean layoutInited;
    
    /**
     * 广告UI样式辅助类（处理不同样式下的UI差异化渲染）
     */
    public StyleHelper styleHelper;
    
    /**
     * Receives this view, the ad and the layout resource in renderAd and again in
     * onDetachedFromWindow; both pass getLayoutRes, so they match while styleHelper and the style
     * config are unchanged.
     */
    public final AdRenderHelper renderHelper = new AdRenderHelper();
    
    /**
     * 是否为穿山甲直播广告
     */
    public boolean isLiveAd;
    /**
     * Transition built by startEntranceAnimation for switch styles 3 and 6; startCountdown starts
     * it only when non-null, and onStop and onDetachedFromWindow cancel it and set it to null.
     */
    public AnimationController entranceAnimation;
    /**
     * Inflated layout, created once in prepareData while layoutInited is false, then detached and
     * reattached (directly or through a platform container) on every prepareData call.
     */
    public View rootView;
    /**
     * First wrapper of the response package, set in bindAdData; almost every method here reads it
     * without a null check.
     */
    public AdWrapper adInfo;
    /**
     * Main image size in pixels from layoutAdContainer; updateImageLayout lays out and loads
     * imageUrl1 with it and onIdle reloads with the same values.
     */
    public int imageWidth;
    public int imageHeight;
    public int smallSpacing = 0;
    /**
     * Image box height: 48dp from prepareData, then 34dp, 48dp or 60dp from updateContainerHeight;
     * in vertical styles layoutAdContainer also uses it as the image height.
     */
    public int adContainerHeight;
    /**
     * Set to 85dp in prepareData, the same value as baseWidth; layoutAdContainer copies it into
     * adContainerWidth for horizontal images.
     */
    public int defaultImageHeight = 0;
    /**
     * Set to 48dp in prepareData; the icon edge length updateImageLayout uses when there is no
     * main image and no animated icon.
     */
    public int defaultIconSize = 0;
    
    public BottomExpressAdView(@NonNull Context context) {
        super(context);
    }
    
    public BottomExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BottomExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Resolves the child views of the inflated layout into fields and wires both close buttons; it
     * runs once per inflation. findViewById gives null for ids a layout lacks: progressBar,
     * privacyInfoView and adContainer are null-checked elsewhere, but the two close buttons are
     * dereferenced here, so any layout from getLayoutRes or the style helper needs both ids.
     */
    private void bindViews(View rootView) {
        // The style helper binds its own views from the same root before the shared fields are
        // looked up.
        if (styleHelper != null) {
            styleHelper.bindViews(rootView);
        }
        this.logoView = rootView.findViewById(R.id.ad_logo_view);
        this.adContainer = rootView.findViewById(R.id.rl_ad_container);
        this.adContainerRel = rootView.findViewById(R.id.rl_ad_container_rel);
        this.viewContainer = rootView.findViewById(R.id.view_container);
        this.titleView = rootView.findViewById(R.id.tv_native_ad_title);
        this.textContainer = rootView.findViewById(R.id.cl_text_container);
        this.tagsContainer = rootView.findViewById(R.id.pendant_tags_container);
        this.descView = rootView.findViewById(R.id.tv_native_ad_desc);
        this.liveView = rootView.findViewById(R.id.iv_ad_live);
        this.fromView = rootView.findViewById(R.id.tv_native_ad_from);
        this.creativeButton = rootView.findViewById(R.id.btn_native_creative);
        this.bannerContainer = rootView.findViewById(R.id.ll_ad_native_banner);
        this.waveView = rootView.findViewById(R.id.ll_ad_native_wave);
        this.downloadButton = rootView.findViewById(R.id.flash_view_button);
        this.creativeButtonLayout = rootView.findViewById(R.id.btn_native_creative_layout);
        this.frameView = rootView.findViewById(R.id.frame_view);
        this.privacyInfoView = rootView.findViewById(R.id.ad_privacy_view);
        this.nativeCloseButton = rootView.findViewById(R.id.iv_ad_native_close);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.directCloseButton = rootView.findViewById(R.id.iv_ad_direct_close);
        nativeCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClickUtil reports as a quick repeat is dropped, so one burst of
                // taps opens the close dialog once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The listener reads the adInfo field at tap time, so the dialog refers to the
                // most recently bound ad, not the one bound when the listener was created.
                AdUtil.showCloseAdDialog(BottomExpressAdView.this.context, true, true, true, false, adInfo);
            }
        });
        directCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any ad is bound adEntity is null and a tap on this button does nothing.
                if (adEntity != null) {
                    AdConfig3.getInstance().getCloseHandler().onDirectClose(adEntity.getAdUnitId(), adEntity.getScene());
                }
            }
        });
    }
    
    /**
     * True only for layout styles 3 and 5; startEntranceAnimation uses it to skip entrance
     * transitions and build the looping animation at once.
     */
    public boolean isCompactLayout() {
        return layoutStyleConfig.getLayoutStyle() == 3 || layoutStyleConfig.getLayoutStyle() == 5;
    }
    
    public void setDownLoadListener(AdDownloadListener listener) {
        // The listener is kept only while a downloadController exists; otherwise the call is
        // ignored and any earlier listener stays.
        if (downloadController != null) {
            downloadListener = listener;
        }
    }
    
    /**
     * Fits the title into titleView and spills the rest into descView, changing the entity's title
     * and description. Nothing happens for a null entity, an empty title or missing text views.
     */
    public void setBottomAdTitle(AdViewEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getTitle()) || this.titleView == null || this.descView == null) {
            // 标题或视图为空时不处理
            return;
        }
        final String title = entity.getTitle();
        // Posted so the measurement runs after layout, when getWidth returns the real width
        // instead of 0.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                int width = titleView.getWidth();
                final Paint titlePaint = titleView.getPaint();
                float textLength = titlePaint.measureText(title);
                // Example: a title measuring 500px in a 300px view is cut at the character count
                // AdUtil.getFittingCharCount returns for 300px; the head stays as the title and
                // the tail becomes the description. A title that fits clears the description.
                if (textLength > width) {
                    final int index = AdUtil.getFittingCharCount(titlePaint, title, width);
                    // A count of 0 leaves the entity unchanged, so the full title and the existing
                    // description are shown.
                    if (index > 0) {
                        entity.setTitle(title.substring(0, index));
                        entity.setDescription(title.substring(index));
                    }
                } else {
                    entity.setTitle(title);
                    entity.setDescription("");
                }
                // Whatever the two views hold when this runnable executes is replaced with the
                // split result.
                titleView.setText(entity.getTitle());
                descView.setText(entity.getDescription());
            }
        });
    }
    
    /**
     * Adds iconView to viewContainer as either a square icon or the main image and records
     * adContainerWidth, which renderAd then applies with setRlAdContainerWidth. With an animated
     * icon the frame is tilted -15 degrees, corners rounded by 8dp and the icon sized 42dp;
     * otherwise tilt and rounding are reset to 0.
     */
    private void updateImageLayout() {
        adContainerRel.setRotation(hasAnimateIcon() ? -15 : 0);
        CornerHelper.setRadius(iconView, hasAnimateIcon() ? iconView.getResources().getDimensionPixelOffset(R.dimen.dp_8) : 0);
        // An empty imageUrl1 means there is no main image, or there is an animated icon, because
        // initViews clears imageUrl1 in that case.
        if (TextUtils.isEmpty(adViewEntity.getImageUrl1())) {
            int size = defaultIconSize;
            if (hasAnimateIcon()) {
                size = iconView.getResources().getDimensionPixelOffset(R.dimen.dp_42);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            iconView.setLayoutParams(params);
            viewContainer.addView(iconView);
            this.adContainerWidth = size;
            // The URL is loaded only when AdUtil.isSdkAtLeast23 returns true; otherwise the view
            // is placed but stays empty.
            if (AdUtil.isSdkAtLeast23()) {
                iconView.setImageURI(adViewEntity.getAdOwnerIcon(), size, size);
            }
        } else {
            // Vertical styles use the width computed in layoutAdContainer; horizontal ones use
            // baseWidth (85dp) while the image itself keeps imageWidth by imageHeight.
            this.adContainerWidth = adInfo.isVerticalStyle() ? imageWidth : baseWidth;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            params.gravity = Gravity.CENTER;
            iconView.setLayoutParams(params);
            viewContainer.addView(iconView);
            if (AdUtil.isSdkAtLeast23()) {
                iconView.setImageURI(adViewEntity.getImageUrl1(), imageWidth, imageHeight);
            }
        }
    }
    
    /**
     * Media path for every platform except GDT: the decision is made before the video view is
     * touched. When video is denied for this ad or the network rules out playback, it tracks
     * "adimage" and shows the still image. Otherwise it attaches the video view, binds options,
     * tracks "adrender" and starts playback on the next loop.
     */
    private void bindMediaContent() {
        if (AdUtil.isVideoDenied(adEntity, adInfo) || !isVideoRenderable()) {
            AdEventTracker.track("adimage", adInfo.getQmAdBaseSlot());
            updateImageLayout();
            return;
        }
        View videoView = qmAd.getVideoView(context);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A view that already has a parent cannot be added again (Android throws), so a reused
        // video view is only added when detached.
        if (videoView.getParent() == null) {
            viewContainer.addView(videoView);
        }
        qmAd.bindVideoOptions(getQmVideoOptions());
        AdEventTracker.track("adrender", adInfo.getQmAdBaseSlot());
        recordMobileVideoPlay();
        startVideoPlayback();
    }
    
    /**
     * Playback is muted in the feed and on the detail page, with no progress bar or user controls.
     * The auto-play policy is 0 by default and 2 on a mobile connection when mobile play is
     * allowed; it is always 2 when video is denied for this ad.
     */
    private VideoOptions getQmVideoOptions() {
        VideoOptions.Builder builder = new VideoOptions.Builder();
        int playPolicy = 0;
        if (NetworkUtils2.isMobileConnected() && isMobileVideoAllowed()) {
            playPolicy = 2;
        }
        builder.setAutoPlayPolicy(AdUtil.isVideoDenied(adEntity, adInfo) ? 2 : playPolicy);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedProgressBar(false);
        builder.setEnableUserControl(false);
        return builder.build();
    }
    
    /**
     * Collects the views whose taps count as ad clicks (frame, banner, creative button, plus any
     * from the style helper) and hands them to AdViewBinder with the click and exposure callbacks.
     * The creative button is also put in the underline list, but only for layout style 5 with
     * interaction type 1.
     */
    private void registerAdClickListener() {
        final List<View> clickableViews = new ArrayList<>();
        List<View> underlineViews = new ArrayList<>();
        int layoutStyle = layoutStyleConfig.getLayoutStyle();
        boolean isShowUnderline = (qmAd.getInteractionType() == 1 && layoutStyle == 5);
        clickableViews.add(frameView);
        clickableViews.add(bannerContainer);
        clickableViews.add(creativeButton);
        if (isShowUnderline) {
            underlineViews.add(creativeButton);
        }
        if (styleHelper != null) {
            List<View> newViews = styleHelper.getClickViews();
            // Helper views are appended after the three defaults; a null or empty list adds
            // nothing.
            if (newViews != null && newViews.size() > 0) {
                clickableViews.addAll(newViews);
            }
        }
        AdViewBinder.bindViews(adInfo, (ViewGroup) rootView, clickableViews, underlineViews, new AdEventListener() {
            @Override
            public void onAdClick(View source, String url) {
                // Taps on the creative button of a QM download ad are not counted in AdClickTracker.
                // Other taps are.
                if (qmAd != null && qmAd.getInteractionType() == 1 && qmAd.getPlatform() == AdPlatform.QM && source.getId() == R.id.btn_native_creative) {
                    // 下载类型的创意按钮点击不记录
                } else {
                    AdClickTracker.getInstance().recordClick();
                }
                // For interaction types other than 1 the click time goes into startTime and the ad
                // is saved as the last clicked one.
                if (qmAd != null && qmAd.getInteractionType() != 1) {
                    startTime = System.currentTimeMillis();
                    AdUtil.saveLastClickInfo(adInfo);
                }
                // Adds a showduration event in milliseconds since the last exposure: exposed at
                // 10000 and clicked at 13500 gives "3500". It is skipped before any exposure,
                // while lastExposeTime is still 0.
                if (lastExposeTime > 0L && System.currentTimeMillis() - lastExposeTime > 0) {
                    adInfo.getQmAdBaseSlot().putEvent("showduration", System.currentTimeMillis() - lastExposeTime + "");
                }
                // Only QM ads open the url here, and only when it is non-empty; other platforms
                // get no link opened by this callback.
                if (qmAd != null && qmAd.getPlatform() == AdPlatform.QM) {
                    if (TextUtil.isNotEmpty(url)) {
                        AdLinkOpener.open(context, url);
                    }
                }
            }
            
            @Override
            public void onADExposed() {
                // Stores the exposure time that onAdClick subtracts to get showduration.
                lastExposeTime = System.currentTimeMillis();
            }
            
            @Override
            public void show(View view) {
            
            }
        });
    }
    
    /**
     * Changes the width only when adContainer and its layout params exist; requestLayout makes the
     * new width take effect.
     */
    private void setRlAdContainerWidth(int rlContainerWidth) {
        if (adContainer != null && adContainer.getLayoutParams() != null) {
            adContainer.getLayoutParams().width = rlContainerWidth;
            adContainer.requestLayout();
        }
    }
    
    /**
     * Computes imageWidth, imageHeight and adContainerWidth from the ad's image size, then centers
     * viewContainer. Live ads and layout style 3 return early and keep the previous values, since
     * they show the avatar or three-image view.
     */
    public void layoutAdContainer() {
        if (isLiveAd) {
            return;
        }
        if (layoutStyleConfig.getLayoutStyle() == 3) {
            return;
        }
        int width = adViewEntity.getWidth();
        int height = adViewEntity.getHeight();
        
        if (adInfo.isVerticalStyle()) {
            this.imageHeight = adContainerHeight;
            // Vertical example: with adContainerHeight 180px and a 720x1280 image the ratio is
            // 0.5625, giving 101px. The 9:16 floor is 180*9/16 = 101.25, truncated to 101px, so
            // the width is 101px. A zero height gives 0 and the floor wins, so the width is never
            // below 9:16.
            final float ratio = width * 1.0f / height;
            int imageWidth = height > 0 ? (int) (imageHeight * ratio) : 0;
            final int defaultWidth = (int) (imageHeight * 9.0f / 16.0f);
            imageWidth = Math.max(imageWidth, defaultWidth);
            this.adContainerWidth = this.imageWidth = imageWidth;
        } else {
            // Horizontal example: the ratio is 9:16 unless both sides are non-zero; baseWidth
            // 255px with a 1280x720 image gives a height of 255*0.5625, about 143px.
            float ratio = 9.0f / 16.0f;
            if (height != 0 && width != 0) {
                ratio = height * 1.0f / width;
            }
            this.imageHeight = (int) (baseWidth * ratio);
            this.imageWidth = baseWidth;
            this.adContainerWidth = defaultImageHeight;
        }
        // viewContainer fills and centers inside its RelativeLayout parent, so the image or video
        // is centered in the box.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewContainer.setLayoutParams(params);
    }
    
    /**
     * Sets adContainerHeight to 34dp for layout style 3, 48dp for horizontal media and 60dp for
     * vertical image or video. It then writes the height into adContainer's params without
     * requestLayout, so the value takes effect on the next layout pass.
     */
    public final void updateContainerHeight() {
        if (layoutStyleConfig.getLayoutStyle() == 3) {
            adContainerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_34);
        } else if (!adInfo.isVerticalImage() && !adInfo.isVerticalVideo()) {
            adContainerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_48);
        } else {
            adContainerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_60);
        }
        if (adContainer != null) {
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            params.height = adContainerHeight;
        }
    }
    
    /**
     * Decides whether an entrance transition runs before the looping animation. Compact layouts
     * and the first bottom ad load build the loop at once. Switch style 3 uses AdBannerAnimator
     * over title, description and image box, and style 6 uses TextFadeAnimator over the three text
     * views. For both, the loop is built and started only in onEnd, so it waits for the
     * transition.
     */
    public final void startEntranceAnimation() {
        if (isCompactLayout()) {
            createAnimation();
            return;
        }
        
        if (adInfo.isFirstLoadAdBottom()) {
            createAnimation();
            return;
        }
        int transAnim = layoutStyleConfig.getAnimationSwitchStyle();
        if (transAnim == 3) {
            entranceAnimation = new AdBannerAnimator(titleView, descView, adContainer).setEndListener(new AdAnimationListener() {
                @Override
                public void onStart() {
                    
                }
                
                @Override
                public void onEnd() {
                    createAnimation();
                    // countDownTimer was just created by createAnimation, so starting it here
                    // begins the loop right after the transition ends.
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }
            });
        } else if (transAnim == 6) {
            entranceAnimation = new TextFadeAnimator(layoutStyleConfig, this.titleView, this.descView, this.fromView).setEndListener(new AdAnimationListener() {
                @Override
                public void onStart() {
                
                }
                
                @Override
                public void onEnd() {
                    createAnimation();
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }
            });
        } else {
            createAnimation();
        }
    }
    
    /**
     * Builds the looping animation into countDownTimer, tried in this order: the style helper's
     * own animation, the wave when canShowAnimation allows it, then codes 2 pulse, 5 shake, 7
     * scale and 8 ripple. Codes 7 and 8 do nothing for layout style 3 or live ads. Any other code
     * leaves countDownTimer unchanged. Nothing is built while adDataConfig is null.
     */
    public final void createAnimation() {
        if (adDataConfig == null) {
            return;
        }
        int action = layoutStyleConfig.getAnimation();
        // 优先判断插件
        if (styleHelper != null) {
            countDownTimer = styleHelper.createAnimation(adInfo);
        } else if (canShowAnimation()) {
            // The wave uses a square frame only when there is no animated icon and the media is
            // vertical, or is material type 1 with video not denied.
            boolean needSquare = (hasAnimateIcon() ? false : (qmAd.isVerticalImage() || qmAd.isVerticalVideo()) || (qmAd.getMaterialType() == 1 && !AdUtil.isVideoDenied(adEntity, adInfo)));
            countDownTimer = new WaveAnimator(qmAd.getQmAdBaseSlot().getActivity(), needSquare, adContainerRel, creativeButtonLayout, waveView);
        } else if (action == 2) {
            countDownTimer = new PulseAnimation(creativeButton, downloadButton, 1000, false);
        } else if (action == 5) {
            countDownTimer = new ShakeAnimator(creativeButtonLayout, 15, 1000);
        } else if (action == 7) {
            if (layoutStyleConfig.getLayoutStyle() != 3 && !isLiveAd) {
                countDownTimer = new ScaleAnimator(adContainer);
            }
        } else if (action == 8) {
            if (layoutStyleConfig.getLayoutStyle() != 3 && !isLiveAd) {
                countDownTimer = new RippleAnimator.Builder().setTarget(adContainer) // 设置目标View
                        .setRingCount(12) // 设置圆环数量
                        .setRingSpacing(7.5f) // 设置圆环间隔
                        .setRingWidth(3.5f) // 设置圆环线宽
                        .setRingDelay(200) // 设置每个圆环延迟间隔
                        .build(); // 创建动画
            }
        }
    }
    
    /**
     * An animated icon needs render style 5 and a non-empty icon URL. When true, the icon replaces
     * the main image in initViews, updateImageLayout and renderAd, and widens the text margin.
     */
    public boolean hasAnimateIcon() {
        return qmAd.getAnimateStyle() != null && qmAd.getAnimateStyle().getRenderStyle() == 5 && !TextUtils.isEmpty(qmAd.getIconUrl());
    }
    
    @Override
    public void bindAdData(@NonNull AdResponsePackage adResponsePackage, AdEntity adEntity) {
        // adInfo is set before the super call, so it is already available if the base
        // implementation calls prepareData, initViews or renderAd, which all read it.
        this.adInfo = AdUtil.getFirstWrapper(adResponsePackage);
        super.bindAdData(adResponsePackage, adEntity);
    }
    
    @Override
    public void startCountdown() {
        // Builds animations first. An entrance transition is started when present, and
        // countDownTimer is started when it was built immediately rather than in an onEnd
        // callback.
        startEntranceAnimation();
        if (entranceAnimation != null) {
            entranceAnimation.start();
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        // The live avatar animates only for live ads whose video is not denied.
        if (isLiveAd) {
            if (!AdUtil.isVideoDenied(adEntity, adInfo)) {
                liveView.startAnimation();
            }
        }
    }
    
    /**
     * Gate for the wave animation. It is false when ContextUtils.isAnimationEnabled is false, for
     * layout style 3, for live ads and under a SimpleStyleHelper. Otherwise it is true for
     * animation code 9 or when there is an animated icon.
     */
    public boolean canShowAnimation() {
        if (!ContextUtils.isAnimationEnabled()) {
            return false;
        }
        if (layoutStyleConfig.getLayoutStyle() == 3) {
            return false;
        }
        if (qmAd.isLiveAd()) {
            return false;
        }
        if (styleHelper instanceof SimpleStyleHelper) {
            return false;
        }
        // 波纹动画
        boolean isNeedSquare = (layoutStyleConfig.getAnimation() == 9);
        return isNeedSquare || hasAnimateIcon();
    }
    
    @Override
    public void cancelCountdown() {
        super.cancelCountdown();
        // Live ads also stop and clear the avatar animation started in startCountdown.
        if (isLiveAd) {
            liveView.stopAnimation();
            liveView.clearAnimation();
        }
    }
    
    /**
     * GDT media path: unlike bindMediaContent, it always attaches the video view and binds options
     * before deciding. When video cannot play, the view stays attached but INVISIBLE and iconView
     * is added beside it through updateImageLayout.
     */
    public final void renderVideo() {
        View videoView = qmAd.getVideoView(context);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (videoView.getParent() == null) {
            viewContainer.addView(videoView);
        }
        qmAd.bindVideoOptions(getQmVideoOptions());
        
        if (!AdUtil.isVideoDenied(adEntity, adInfo) && isVideoRenderable()) {
            AdEventTracker.track("adrender", adInfo.getQmAdBaseSlot());
            recordMobileVideoPlay();
            startVideoPlayback();
        } else {
            AdEventTracker.track("adimage", adInfo.getQmAdBaseSlot());
            videoView.setVisibility(INVISIBLE);
            updateImageLayout();
        }
    }
    
    @Override
    public void initViews() {
        // An animated icon overwrites the statid event with an empty string.
        if (hasAnimateIcon()) {
            qmAd.getQmAdBaseSlot().putEvent("statid", "");
        }
        updateContainerHeight();
        // Only live ads from AdPlatform.CSJ count as live; for them the config's layout is set to
        // 0, as prepareData also does.
        isLiveAd = (qmAd.isLiveAd() && qmAd.getPlatform() == AdPlatform.CSJ);
        if (isLiveAd) {
            layoutStyleConfig.setLayout(0);
        }
        // Live ads fill title, description and avatar through setLiveTitle and skip the image data
        // below.
        if (qmAd.getPlatform() == AdPlatform.CSJ && isLiveAd) {
            setLiveTitle();
        } else {
            // 处理标题和描述，以及小图内容
            String title = AdUtil.pickText(qmAd.getTitle(), qmAd.getDesc(), true);
            // 处理标题
            if (!TextUtil.isEmpty(title)) {
                // Falls back to the ad source name when pickText yields no text from title and
                // description.
                adViewEntity.setTitle(title);
            } else {
                adViewEntity.setTitle(qmAd.getAdSource());
            }
            // 处理描述
            if (layoutStyleConfig.getLayoutStyle() == 3) {
                adViewEntity.setDescription(title);
            } else {
                if (TextUtil.isNotEmpty(qmAd.getAppName())) {
                    adViewEntity.setDescription(qmAd.getAppName());
                } else {
                    String subTitle = AdUtil.pickText(qmAd.getDesc(), qmAd.getTitle(), false);
                    adViewEntity.setDescription(subTitle);
                }
            }
            // 如果插件未接管 标题和描述分割逻辑
            if (!(styleHelper instanceof SimpleStyleHelper) && layoutStyleConfig.getLayoutStyle() == 1) {
                setBottomAdTitle(adViewEntity);
            }
            // 处理图片1
            if (!TextUtils.isEmpty(qmAd.getImgUrl())) {
                adViewEntity.setImageUrl1(qmAd.getImgUrl());
                adViewEntity.setWidth(qmAd.getImageWidth());
                adViewEntity.setHeight(qmAd.getImageHeight());
            } else {
                if (TextUtil.isNotEmpty(qmAd.getImgList())) {
                    QMImage qmImage = qmAd.getImgList().get(0);
                    adViewEntity.setImageUrl1(qmImage.getImageUrl());
                    adViewEntity.setWidth(qmImage.getImageWidth());
                    adViewEntity.setHeight(qmImage.getImageHeight());
                } else {
                    adViewEntity.setWidth(qmAd.getImageWidth());
                    adViewEntity.setHeight(qmAd.getImageHeight());
                }
            }
            adViewEntity.setAdOwnerIcon(qmAd.getIconUrl());
            // 如果含有动效icon 则清空imageUrl1
            if (hasAnimateIcon()) {
                adViewEntity.setImageUrl1("");
            }
            // The three-image list takes every imgList URL, or else a one-element list holding
            // imgUrl, which may be empty.
            List<String> imageUrls = new ArrayList<>();
            if (TextUtil.isNotEmpty(qmAd.getImgList())) {
                List<QMImage> qmImages = qmAd.getImgList();
                for (QMImage qmImage : qmImages) {
                    imageUrls.add(qmImage.getImageUrl());
                }
            } else {
                imageUrls.add(qmAd.getImgUrl());
            }
            adViewEntity.setImageUrls(imageUrls);
        }
        
        if (styleHelper != null) {
            // The helper receives the data after adViewEntity has been filled.
            styleHelper.bindData(adInfo);
        }
    }
    
    @Override
    public void onAdExposed() {
        super.onAdExposed();
        applyPlaceholder(iconView);
    }
    
    /**
     * 渲染三大图样式
     */
    public final void renderThreeImages() {
        // Copies into a new list so the fallback added below does not change adViewEntity's own
        // list.
        List<String> imageUrls = new ArrayList<>();
        if (adViewEntity.getImageUrls() != null) {
            imageUrls.addAll(adViewEntity.getImageUrls());
        }
        // 如果没数据就放个当兼容
        if (TextUtil.isEmpty(imageUrls) && TextUtil.isNotEmpty(adViewEntity.getImageUrl1())) {
            imageUrls.add(adViewEntity.getImageUrl1());
        }
        int width = adViewEntity.getWidth();
        int height = adViewEntity.getHeight();
        threeImageHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_34);
        threeImageWidth = width;
        // Example: 34dp at 3x density is 102px; a 1280x720 image gives a ratio of about 1.778 and
        // a width of 181px. A missing size uses 1.78 and also gives 181px.
        final float widthRatio = width != 0 && height != 0 ? (width * 1.0f / height) : 1.78F;
        threeImageWidth = (int) (threeImageHeight * widthRatio);
        // prepareData normally creates this view; it is recreated here only when null.
        if (threeImageView == null) {
            threeImageView = new AdThreeImageView(context);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        threeImageView.setLayoutParams(params);
        // renderAd empties viewContainer first, which keeps this view from being added twice on
        // repeated renders.
        viewContainer.addView(threeImageView);
        if (AdUtil.isSdkAtLeast23()) {
            threeImageView.setImages(imageUrls, 0, 5, true, threeImageWidth, threeImageHeight);
        }
    }
    
    /**
     * GDT goes through renderVideo and other platforms through bindMediaContent. Any exception is
     * logged, so renderAd continues with margins, exposure and animations.
     */
    public final void renderMaterial() {
        try {
            if (qmAd.getPlatform() == AdPlatform.GDT) {
                renderVideo();
            } else {
                bindMediaContent();
            }
        } catch (Exception e) {
            AdUtil.logException(e);
        }
    }
    
    @Override
    public int getLayoutRes() {
        // A style helper supplies its own layout. Otherwise styles 1, 3 and 5 have dedicated
        // layouts and all other styles, including 4, use the default one.
        if (styleHelper != null) {
            return styleHelper.getLayoutRes();
        }
        final int adLayoutStyle = layoutStyleConfig.getLayoutStyle();
        if (adLayoutStyle == 1) {
            return R.layout.ad_bottom_video_pic_layout_1;
        } else if (adLayoutStyle == 3) {
            return R.layout.ad_bottom_video_pic_layout_3;
        } else if (adLayoutStyle == 5) {
            return R.layout.ad_bottom_video_pic_layout_5;
        }
        return R.layout.ad_bottom_video_pic;
    }
    
    @Override
    public void prepareData() {
        // Read first because the live check, the helper factory and getLayoutRes below depend on
        // it.
        layoutStyleConfig = adInfo.getLayoutStyleConfig();
        // 直播广告需要单独处理布局
        if (qmAd != null) {
            isLiveAd = (qmAd.isLiveAd() && qmAd.getPlatform() == AdPlatform.CSJ);
            if (isLiveAd) {
                layoutStyleConfig.setLayout(0);
            }
        }
        if (downloadController != null) {
            // A new DownloadListener is registered on each call while a download controller
            // exists.
            downloadController.addDownloadListener(new DownloadListener());
        }
        // Helper, layout, iconView and threeImageView are created once; later calls reuse them, so
        // styleHelper and the inflated layout follow the config of the first call.
        if (!layoutInited) {
            this.styleHelper = StyleHelperFactory.create(layoutStyleConfig, adViewEntity);
            this.rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this, false);
            bindViews(rootView);
            this.threeImageView = new AdThreeImageView(context);
            this.iconView = new KMImageView(context);
            layoutInited = true;
        }
        // Empties this view and detaches rootView from any earlier container before attaching it
        // again below.
        removeAllViews();
        // 如果父布局存在，需要移除
        AdUtil.removeFromParent(rootView);
        // GDT, HW and FENGLAN wrap rootView in the platform container. HUICHUAN sets it as the
        // custom view of a NativeAdView. For any other platform with a container, only the
        // container is skipped and nothing is added. With no container rootView is added directly.
        ViewGroup adContainerView = qmAd.getAdContainerView(context);
        if (adContainerView != null) {
            if (qmAd.getPlatform() == AdPlatform.GDT) {
                adContainerView.addView(rootView);
                addView(adContainerView);
            } else if (qmAd.getPlatform() == AdPlatform.HW) {
                adContainerView.addView(rootView);
                addView(adContainerView);
            } else if (qmAd.getPlatform() == AdPlatform.FENGLAN) {
                adContainerView.addView(rootView);
                addView(adContainerView);
            } else if (qmAd.getPlatform() == AdPlatform.HUICHUAN) {
                if (adContainerView instanceof NativeAdView) {
                    ((NativeAdView) adContainerView).setCustomView(rootView);
                }
                addView(adContainerView);
            }
        } else {
            addView(rootView);
        }
        // baseWidth and defaultImageHeight are both 85dp and adContainerHeight starts at 48dp,
        // which updateContainerHeight later replaces.
        smallSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        defaultImageHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_85);
        defaultIconSize = context.getResources().getDimensionPixelSize(R.dimen.dp_48);
        baseWidth = defaultImageHeight;
        adContainerHeight = defaultIconSize;
        if (styleHelper != null) {
            styleHelper.onLayoutReady();
        }
    }
    
    public final void updateTextViews() {
        AdUtil.setViewVisibility(adContainer, INVISIBLE);
        // Live ads show the avatar and hide the image box; other ads do the opposite.
        liveView.setVisibility(isLiveAd ? VISIBLE : GONE);
        adContainer.setVisibility(!isLiveAd ? VISIBLE : GONE);
        updateButtonText();
        // Layout style 4 swaps the texts: the description goes in titleView and the title in
        // descView.
        if (layoutStyleConfig.getLayoutStyle() == 4 && !isLiveAd) {
            titleView.setText(adViewEntity.getDescription());
            descView.setText(adViewEntity.getTitle());
        } else {
            titleView.setText(adViewEntity.getTitle());
            // A live description has the form count + "人正在观看". The part before "正在观看" is shown in
            // #FF4242 followed by the plain marker, so "1200人正在观看" shows "1200人" in red. A
            // description equal to the marker alone splits to an empty array, which the length
            // check catches.
            if (isLiveAd && adViewEntity.getDescription().split("正在观看").length > 0) {
                String subText = adViewEntity.getDescription().split("正在观看")[0];
                descView.setText(Html.fromHtml(String.format("<font color='#FF4242'>%s</font>正在观看", subText)));
            } else {
                descView.setText(adViewEntity.getDescription());
            }
        }
        if (layoutStyleConfig.getLayoutStyle() == 3) {
            // For layout style 3 the description is capped at the window width minus 86dp; this
            // cast requires the context to be a FragmentActivity.
            int width = KMScreenUtil.getPhoneWindowWidthPx((FragmentActivity) context) - KMScreenUtil.getDimensPx(context, R.dimen.dp_86);
            descView.setMaxWidth(width);
        }
        
        // The source text shows the platform name only when AdUtil.isProgramAdAllowed is true,
        // otherwise "广告"; the privacy view follows the same rule in layout style 5.
        String adPlatform = AdUtil.getSourceName(adInfo);
        logoView.bindPartner(adPlatform, AdUtil.getPartnerCodeOrDefault(adInfo), AdPosition.BOOK_BOTTOM_AD, 1);
        if (AdUtil.isProgramAdAllowed()) {
            fromView.setText(adPlatform);
        } else {
            fromView.setText("广告");
        }
        if (privacyInfoView != null && layoutStyleConfig.getLayoutStyle() == 5) {
            if (AdUtil.isProgramAdAllowed()) {
                privacyInfoView.setAdPlatForm(adPlatform);
            } else {
                privacyInfoView.setAdPlatForm("广告");
            }
        }
        
        if (privacyInfoView != null && layoutStyleConfig.getLayoutStyle() == 5) {
            privacyInfoView.setData(qmAd.getComplianceInfo());
        }
    }
    
    @Override
    public void release() {
        // Clears texts and the image and resets download state. The progress bar is set to
        // MAX_PROGRESS (100), the same value used after a failed download.
        super.release();
        titleView.setText("");
        iconView.setImageURI("");
        fromView.setText("");
        descView.setText("");
        creativeButton.setText("");
        // Resetting isDownloadStarted lets the next ad's first download callback reach its
        // listener again.
        isDownloadStarted = false;
        downloadListener = null;
        if (progressBar != null) {
            progressBar.setProgress(MAX_PROGRESS);
        }
    }
    
    public final void applyTransparentText() {
        // Hides title and description (transparent color) and the source view (alpha 0) on attach.
        // It uses switch style 6, outside the first load, layout style 3 and live ads: the case
        // where startEntranceAnimation builds a TextFadeAnimator over these same views.
        if (adInfo.isFirstLoadAdBottom()) {
            return;
        }
        int transAnim = layoutStyleConfig.getAnimationSwitchStyle();
        if (transAnim == 6 && layoutStyleConfig.getLayoutStyle() != 3 && !isLiveAd) {
            if (titleView != null) {
                titleView.setTextColor(Color.TRANSPARENT);
            }
            if (descView != null) {
                descView.setTextColor(Color.TRANSPARENT);
            }
            if (fromView != null) {
                fromView.setAlpha(0f);
            }
        }
    }
    
    @Override
    public void onIdle() {
        // Reloads images with the sizes stored at render time; the icon path always uses 48dp
        // here, even when updateImageLayout used 42dp for an animated icon.
        if (iconView != null) {
            if (TextUtils.isEmpty(adViewEntity.getImageUrl1())) {
                iconView.setImageURI(adViewEntity.getAdOwnerIcon(), context.getResources().getDimensionPixelSize(R.dimen.dp_48), context.getResources().getDimensionPixelSize(R.dimen.dp_48));
            } else {
                iconView.setImageURI(adViewEntity.getImageUrl1(), imageWidth, imageHeight);
            }
        }
        if (threeImageView != null) {
            threeImageView.setImages(adViewEntity.getImageUrls(), 0, 5, true, threeImageWidth, threeImageHeight);
        }
    }
    
    /**
     * Picks the creative button label, then truncates it to a limit of 4 characters at 13sp. A
     * six-character label keeps its first four. Download state and platform can replace the ad's
     * own text.
     */
    public final void updateButtonText() {
        String creativeButtonText = qmAd.getButtonText();
        int limit = 4;
        float spInPixels = getResources().getDimensionPixelSize(R.dimen.sp_13);
        AdPlatform platform = qmAd.getPlatform();
        if (platform == AdPlatform.QM) {
            // 下载类型
            if (qmAd.getInteractionType() == 1 && downloadController != null) {
                // For QM download ads, status 3 shows the download-complete label and status 1 the
                // downloading label; other statuses keep the ad's text.
                if (downloadController.getStatus() == 3) {
                    creativeButtonText = getResources().getString(R.string.app_download_complete);
                } else if (downloadController.getStatus() == 1) {
                    creativeButtonText = getResources().getString(R.string.app_downloading_text);
                }
            } else if (layoutStyleConfig.getLayoutStyle() != 5 && getContext().getString(R.string.ad_click_instant_download).equals(creativeButtonText)) {
                creativeButtonText = getContext().getString(R.string.ad_check_detail);
            }
            
        } else if (qmAd.getPlatform() == AdPlatform.CSJ) {
            if (isLiveAd) {
                // 判断是否是底通直播
                if (qmAd.getQmAdBaseSlot() != null && qmAd.getMediaExtraInfo() instanceof CSJMediaExtraInfo && !TextUtils.isEmpty(((CSJMediaExtraInfo) qmAd.getMediaExtraInfo()).getReward_gold()) && qmAd.getQmAdBaseSlot().getLiveRewardConfig() != null && qmAd.getQmAdBaseSlot().getLiveRewardConfig().isOrderRewardEnabled()) {
                    creativeButtonText = getContext().getString(R.string.ad_live_order_btn);
                    String data = qmAd.toString();
                    if (AppContextHolder.isDebug()) {
                        KMAdLogCat.d("TTNativeAdAdapter", "csj 底通直播：" + data);
                    }
                    spInPixels = getResources().getDimensionPixelSize(R.dimen.sp_11);
                    limit = 5;
                } else {
                    // 普通直播文案
                    creativeButtonText = getContext().getString(R.string.ad_go_to_live_room);
                }
            } else if (((TTFeedAd) qmAd.getOriginAd()).getInteractionType() == 4) {
                creativeButtonText = getContext().getString(R.string.ad_click_instant_download);
            } else {
                creativeButtonText = getContext().getString(R.string.ad_check_detail);
            }
        }
        // An empty label falls back to instant download in layout style 5 and to check detail
        // elsewhere.
        if (TextUtil.isEmpty(creativeButtonText)) {
            if (layoutStyleConfig.getLayoutStyle() == 5) {
                creativeButton.setText(getContext().getString(R.string.ad_click_instant_download));
            } else {
                creativeButton.setText(AdConfig3.getContext().getString(R.string.ad_check_detail));
            }
            
        } else {
            String text = creativeButtonText.length() > limit ? creativeButtonText.substring(0, limit) : creativeButtonText;
            creativeButton.setText(text);
        }
        // The size is applied in raw pixels because it comes from a dimension resource already
        // converted to pixels.
        creativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, spInPixels);
    }
    
    public final void setLiveTitle() {
        // Needs CSJMediaExtraInfo as the media extra; with null it returns and leaves title and
        // description as they were.
        CSJMediaExtraInfo mediaExtraInfo = ((CSJMediaExtraInfo) qmAd.getMediaExtraInfo());
        if (mediaExtraInfo == null) {
            return;
        }
        // 头像
        if (!TextUtils.isEmpty(mediaExtraInfo.getAvatar_url())) {
            liveView.setData(mediaExtraInfo.getAvatar_url());
        } else {
            if (TextUtil.isNotEmpty(qmAd.getImgList())) {
                List<QMImage> imgList = qmAd.getImgList();
                QMImage qmImage = imgList.get(0);
                liveView.setData(qmImage.getImageUrl());
            }
        }
        // 标题
        String title = mediaExtraInfo.getAuthor_nickname();
        if (TextUtil.isEmpty(title)) {
            title = AdUtil.pickText(qmAd.getTitle(), qmAd.getDesc(), true);
        }
        adViewEntity.setTitle(title);
        // A watch count of 1200 gives "1200人正在观看", which updateTextViews splits to color the
        // count.
        String desc = String.format("%s人正在观看", mediaExtraInfo.getWatch_count());
        adViewEntity.setDescription(desc);
    }
    
    public final void bindClickLimit() {
        frameView.setVisibility(VISIBLE);
        // With click limit "2" the frame view gets an empty listener, so taps on it are consumed
        // and do nothing.
        if ("2".equals(adEntity.getConfig().getAdClickLimit())) {
            frameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                
                }
            });
        } else {
            frameView.setClickable(true);
            // HW ads leave the frame view unclickable; other platforms clear its listener.
            if (qmAd.getPlatform() == AdPlatform.HW) {
                frameView.setClickable(false);
            } else {
                frameView.setOnClickListener(null);
            }
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(bannerContainer);
        clickViews.add(frameView);
        // Both the banner and the frame view are then handed to AdUtil.setClickEnabled with the
        // same limit value.
        AdUtil.setClickEnabled(clickViews, adEntity.getConfig().getAdClickLimit());
    }
    
    @Override
    public void renderAd() {
        // pendingRefresh must be true for startVideoPlayback's posted runnable to start video;
        // onDetachedFromWindow sets it back to false.
        this.pendingRefresh = true;
        resetBottomAdCount();
        bindClickLimit();
        updateTextViews();
        // Must run before media placement, since updateImageLayout reads imageWidth, imageHeight
        // and may overwrite adContainerWidth.
        layoutAdContainer();
        registerAdClickListener();
        if (qmAd != null) {
            renderHelper.onRender(this, qmAd, getLayoutRes());
        }
        // For BD ads a tap on the logo forwards to NativeResponse.unionLogoClick when the origin
        // ad is one.
        if (qmAd.getPlatform() == AdPlatform.BD) {
            logoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qmAd.getOriginAd() != null && qmAd.getOriginAd() instanceof NativeResponse) {
                        ((NativeResponse) qmAd.getOriginAd()).unionLogoClick();
                    }
                }
            });
        }
        // Clears views from an earlier render without requesting layout, so media is never stacked
        // twice.
        viewContainer.removeAllViewsInLayout();
        if (layoutStyleConfig.getLayoutStyle() == 3) {
            // In layout style 3 video material is tracked as "adimage", and only a GDT video view
            // is attached, horizontally centered. The three-image view is added after it in every
            // case.
            if (qmAd.getMaterialType() == 1) {
                AdEventTracker.track("adimage", adInfo.getQmAdBaseSlot());
                View videoView = qmAd.getVideoView(context);
                if (videoView != null) {
                    if (qmAd.getPlatform() == AdPlatform.GDT) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        videoView.setLayoutParams(params);
                        viewContainer.addView(videoView);
                        videoView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                AdEventTracker.track("adrender", adInfo.getQmAdBaseSlot());
            }
            renderThreeImages();
        } else {
            // Video material without an animated icon goes through renderMaterial; everything else
            // tracks "adrender" and shows the image or icon.
            if (qmAd.getMaterialType() == 1 && !hasAnimateIcon()) {
                renderMaterial();
            } else {
                AdEventTracker.track("adrender", adInfo.getQmAdBaseSlot());
                updateImageLayout();
            }
            // Applies the width that layoutAdContainer or updateImageLayout just stored.
            setRlAdContainerWidth(adContainerWidth);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textContainer.getLayoutParams();
        // Left margin is 12dp with an animated icon and 8dp otherwise; the other margins are kept.
        marginLayoutParams.setMargins(textContainer.getResources().getDimensionPixelOffset(hasAnimateIcon() ? R.dimen.dp_12 : R.dimen.dp_8), marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        textContainer.requestLayout();
        // Exposure is reported before animations start, and the helper is told last, once the icon
        // is in place.
        onAdExposed();
        startCountdown();
        if (styleHelper != null) {
            styleHelper.onRendered(adInfo, iconView);
        }
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Text is made transparent before any fade transition can start; registering as a
        // lifecycle observer requires the context to be a FragmentActivity.
        applyTransparentText();
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        if (styleHelper != null) {
            styleHelper.onAttachedToWindow();
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        downloadButton.clearAnimation();
        // Cleared first so a playback runnable still in the queue does not start video on a
        // detached view.
        pendingRefresh = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (entranceAnimation != null) {
            entranceAnimation.cancel();
            entranceAnimation = null;
        }
        if (viewContainer != null) {
            viewContainer.removeAllViewsInLayout();
        }
        
        if (liveView != null && isLiveAd) {
            liveView.stopAnimation();
            liveView.clearAnimation();
        }
        // Teardown order: timers and transitions, media views, live avatar, render helper, field
        // reset, then rootView removal and the "bottomAdClose" event.
        renderHelper.onRelease(this, getLayoutRes());
        release();
        AdUtil.removeFromParent(rootView);
        removeAllViews();
        AdClickTracker.getInstance().sendEvent("bottomAdClose");
        ((FragmentActivity) context).getLifecycle().removeObserver(this);
        if (styleHelper != null) {
            styleHelper.onDetachedFromWindow();
        }
    }
    
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        // Resumes the loop animation paused in onStop and the ad's video.
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
        if (qmAd != null) {
            qmAd.resumeVideo();
        }
    }
    
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Only BD, GDT and QM video is paused on stop; the loop animation is paused, while the
        // entrance transition is cancelled and set to null, not paused.
        super.onStop(owner);
        if (qmAd != null) {
            AdPlatform platform = qmAd.getPlatform();
            if (platform == AdPlatform.BD || platform == AdPlatform.GDT || platform == AdPlatform.QM) {
                qmAd.pauseVideo();
            }
        }
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
        // 取消进场动画
        if (entranceAnimation != null) {
            entranceAnimation.cancel();
            entranceAnimation = null;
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
    
    // 下载状态回调，更新按钮文案与进度条
    public class DownloadListener implements AppDownloadListener {
        public static final String TAG = "DOWNLOAD";
        /**
         * Last reported percentage; onDownloadStart shows it again, so a restarted download
         * resumes from that value rather than 0.
         */
        public int lastPercent = 0;
        
        @Override
        public void onDownloadActive(int percent, long totalBytes, long currBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(TAG, "onDownloadActive: " + currBytes + "/" + totalBytes);
            }
            // isDownloadStarted is shared with onDownloadStart and reset in release, so the outer
            // listener's onDownloadStart fires once per bound ad even when both callbacks report a
            // start.
            if (!isDownloadStarted && downloadListener != null) {
                downloadListener.onDownloadStart();
                isDownloadStarted = true;
            }
            lastPercent = percent;
            if (progressBar != null) {
                progressBar.setProgress(percent);
            }
            // A percent of 37 is shown on the button as "37%".
            creativeButton.setText(String.format("%d%%", lastPercent));
        }
        
        @Override
        public void onDownloadPaused(int percent, long totalBytes, long currBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(TAG, "onDownloadPaused: " + currBytes + "/" + totalBytes);
            }
            lastPercent = percent;
            if (progressBar != null) {
                progressBar.setProgress(percent);
            }
            creativeButton.setText(getResources().getString(R.string.app_download_pause));
            if (downloadListener != null) {
                downloadListener.onDownloadPaused();
            }
        }
        
        @Override
        public void onDownloadStart() {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(TAG, "onDownloadStart");
            }
            if (progressBar != null) {
                progressBar.setProgress(lastPercent);
            }
            creativeButton.setText(String.format("%d%%", lastPercent));
            if (downloadListener != null && !isDownloadStarted) {
                downloadListener.onDownloadStart();
                isDownloadStarted = true;
            }
        }
        
        @Override
        public void onDownloadFailed(int percent, long totalBytes, long currBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(TAG, "onDownloadFailed: " + currBytes + "/" + totalBytes);
            }
            if (progressBar != null) {
                // A failure fills the bar to 100 and offers the retry label.
                progressBar.setProgress(MAX_PROGRESS);
            }
            creativeButton.setText(getResources().getString(R.string.app_download_retry));
            if (downloadListener != null) {
                downloadListener.onDownloadFailed();
            }
        }
        
        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(TAG, "onDownloadFinished: " + fileName);
            }
            // Finishing changes only the label; the bar keeps its last percentage.
            creativeButton.setText(getResources().getString(R.string.app_download_complete));
            if (downloadListener != null) {
                downloadListener.onDownloadFinished();
            }
        }
        
        @Override
        public void onInstallStart(String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(TAG, "onInstallStarted: " + appName);
            }
        }
        
        @Override
        public void onInstalled(String appName) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(TAG, "onInstalled: " + appName);
            }
            creativeButton.setText(getResources().getString(R.string.app_installed));
        }
    }
    
    /**
     * Starts video on the next message loop, and only if pendingRefresh is still true and an ad is
     * bound.
     */
    public final void startVideoPlayback() {
        // 延迟到下一次消息循环再启动视频
        post(new Runnable() {
            @Override
            public void run() {
                if (pendingRefresh && qmAd != null) {
                    qmAd.startVideo();
                }
            }
        });
    }
    
    // WiFi 下或允许移动网络播放时才渲染视频
    private boolean isVideoRenderable() {
        // True on Wi-Fi, or on a mobile connection when mobile video is allowed; bindMediaContent
        // and renderVideo fall back to the image when it is false.
        return NetworkUtils2.isWifiConnected() || (isMobileVideoAllowed() && NetworkUtils2.isMobileConnected());
    }
}
