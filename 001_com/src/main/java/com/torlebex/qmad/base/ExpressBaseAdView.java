/*
 * Abstract FrameLayout base for self-rendered feed ad views. Subclasses supply the layout and fill
 * it through hooks. bindAdData stores the response package and ad entity, reads the data config
 * and, for an AdAppInfo ad, the download controller from the first wrapper, then runs prepareData,
 * initViews and renderAd in that order. The view also acts as a lifecycle observer that keeps
 * isResumed up to date. It shares play counters in AdCountRecorder to decide whether video may
 * play on mobile networks. When the window regains focus while startTime is set, it reports a
 * "back" event with the elapsed time.
 */
package com.torlebex.qmad.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.torlebex.qmad.R;
import com.torlebex.qmad.model.entity.AdViewEntity;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import unnamed.AdAppInfo;
import unnamed.AdConfig3;
import unnamed.AdConfig4;
import unnamed.AdCountRecorder;
import unnamed.AdCountdownTimer;
import unnamed.DownloadController;
import unnamed.AdEventTracker;
import unnamed.AdPosition;
import unnamed.AdResponsePackage;
import unnamed.AdUtil;
import unnamed.AdWrapper;
import unnamed.IExpressAdView;
import unnamed.NetworkUtils2;
import unnamed.PlaceholderDrawableUtil;
import unnamed.PreferenceUtil;

/**
 * 自渲染信息流广告样式抽象类
 */
public abstract class ExpressBaseAdView extends FrameLayout implements IExpressAdView, DefaultLifecycleObserver {
    /**
     * 广告是否在前台
     */
    public boolean isResumed;
    /**
     * 广告数据实体类
     */
    public AdResponsePackage adResponsePackage;
    /**
     * 广告数据配置
     */
    public AdDataConfig adDataConfig;
    /**
     * 广告参数实体
     */
    public AdEntity adEntity;
    /**
     * Set by bindAdData only when the first wrapper's ad is an AdAppInfo. release stops its video,
     * destroys it and clears it.
     */
    public AdAppInfo qmAd;
    public DownloadController downloadController;
    /**
     * Not created in this class. cancelCountdown nulls it, so startCountdown does nothing after a
     * cancel until a new timer is assigned.
     */
    public AdCountdownTimer countDownTimer;
    public AdViewEntity adViewEntity = new AdViewEntity();
    /**
     * 是否需要刷新
     */
    public boolean pendingRefresh;

    /**
     * Installed only from onAttachedToWindow and removed in onDetachedFromWindow. Setting
     * pendingRefresh to true makes it run onIdle once, at the queue's next idle pass.
     */
    public MessageQueue.IdleHandler idleHandler;
    /**
     * Millisecond start time. Zero means nothing is being timed, and onWindowFocusChanged acts
     * only when it is positive.
     */
    public long startTime;
    public Context context;
    /**
     * This field and exposeCount are zeroed on detach, so a reattached view starts its exposure
     * tracking again.
     */
    public long lastExposeTime;
    public int exposeCount;

    public ExpressBaseAdView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ExpressBaseAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressBaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the colour lookups in applyPlaceholder.
        this.context = context;

    }


    /**
     * 准备数据
     */
    public abstract void prepareData();


    /**
     * 填充自渲染布局
     */
    public abstract int getLayoutRes();

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 设置数据，对各渲染View进行赋值
     */
    public abstract void renderAd();

    /**
     * The fields are assigned before the hooks because the hooks read them. If the package has no
     * first wrapper, adDataConfig and qmAd are not reassigned, but all three hooks still run.
     */
    @Override
    public void bindAdData(@NonNull AdResponsePackage adResponsePackage, AdEntity adEntity) {
        this.adResponsePackage = adResponsePackage;
        AdWrapper qmAdBaseSlotWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        this.adEntity = adEntity;
        if (qmAdBaseSlotWrapper != null) {
            this.adDataConfig = qmAdBaseSlotWrapper.getAdDataConfig();
            if (qmAdBaseSlotWrapper.getQMAd() instanceof AdAppInfo) {
                qmAd = (AdAppInfo) qmAdBaseSlotWrapper.getQMAd();
                downloadController = qmAd.getDownloadController();
            }
        }
        // Order matters: data is prepared, then views are bound, then values are written into
        // those views.
        prepareData();
        initViews();
        renderAd();
    }

    @Override
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Nulling the timer makes a second cancel a no-op.
     */
    @Override
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 设置播放图片显示
     *
     * @param imageView 广告图片
     */
    public void applyPlaceholder(KMImageView imageView) {
        // The tag marks an image whose placeholder is already built, so each KMImageView is set up
        // at most once.
        if (imageView == null || imageView.getTag(R.id.base_ad_view) != null) {
            return;
        }
        // Missing rounding params are created and attached first, so the placeholder drawable gets
        // the same rounding as the image.
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            imageView.getHierarchy().setRoundingParams(roundingParams);
        }
        // Night mode uses the dark colour and night logo, otherwise the light ones. In both
        // branches placeholderColor is written to the xml config before createPlaceholder, which
        // is passed that value.
        if (AdConfig3.getInstance().getBridge().isNightMode()) {
            imageView.getXmlConfig().placeholderColor = ContextCompat.getColor(context, R.color.subadv_color_ff262626);
            Drawable placeholderLogo = ContextCompat.getDrawable(getContext(), R.drawable.img_placeholder_logo_reader_night);
            Drawable drawable = PlaceholderDrawableUtil.createPlaceholder(placeholderLogo, imageView.getXmlConfig().placeholderColor, ScalingUtils.ScaleType.FIT_CENTER, roundingParams, getResources());

            imageView.getHierarchy().setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            imageView.getXmlConfig().placeholderColor = ContextCompat.getColor(context, R.color.subadv_color_fff2f2f2);
            Drawable placeholderLogo = ContextCompat.getDrawable(getContext(), R.drawable.img_placeholder_logo);
            Drawable drawable = PlaceholderDrawableUtil.createPlaceholder(placeholderLogo, imageView.getXmlConfig().placeholderColor, ScalingUtils.ScaleType.FIT_CENTER, roundingParams, getResources());

            imageView.getHierarchy().setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_CENTER);
        }
        // The image is redrawn with the new placeholder, and only then is it tagged as done.
        imageView.invalidate();
        imageView.setTag(R.id.base_ad_view, new Object());
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    /**
     * isResumed becomes false only in onStop, because onPause leaves it alone. A paused but still
     * started owner therefore still counts as resumed.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        isResumed = true;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        isResumed = false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * Returning true keeps the handler installed, so it checks pendingRefresh on every idle pass
     * until it is removed.
     */
    public void registerIdleHandler() {
        idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (pendingRefresh) {
                    pendingRefresh = false;
                    onIdle();
                }
                return true;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    /**
     * Empty hook that subclasses override to refresh when the queue goes idle.
     */
    public void onIdle() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 移动网络视频开关：各个视频播放器控制开关
     */
    public boolean isMobileVideoAllowed() {
        // 当前总播放次数
        int playTotalCount = AdCountRecorder.getCount("MOBILE_NETWORK_PLAY_VIDEO_COUNT");
        // 最大总播放次数
        int maxTotalCount = AdConfig4.getMobileVideoTotalLimit();
        // 当前位置播放次数
        int videoPositionPlayCount = AdCountRecorder.getCount(AdUtil.getVideoPlayCountKey(adEntity.getAdUnitId()));
        // 该位置最大播放次数
        int maxVideoPlayCount = adEntity.getPolicy().getAdUnitPolicy().getMobileNetworkVideoFrequency();

        // 用户开关是否开启
        boolean isOn = AdConfig3.getInstance().getBridge().isMobileVideoSwitchOn();
        // adEntity and adDataConfig are dereferenced here and above, so this needs a prior
        // bindAdData with both non-null.
        KMAdLogCat.d("dev 当天播放总次数=%d，总次数=%d，当天 %s 播放次数=%d,当天 %s 次数=%d，用户开关=%b",
                playTotalCount, maxTotalCount, adDataConfig.getAdUnitId(), videoPositionPlayCount,
                adDataConfig.getAdUnitId(), maxVideoPlayCount, isOn);
        // The daily total and this unit's count must both be under their limits, and the user
        // switch must be on, before the network type code is checked. Example: total 3 of 5 and
        // unit 1 of 2 with the switch on leads to the network check. If the unit count is 2 of 2,
        // the result is false.
        if (playTotalCount < maxTotalCount && videoPositionPlayCount < maxVideoPlayCount && isOn) {
            return NetworkUtils2.getNetworkType() > 2;
        }
        return false;
    }

    /**
     * The ad list is cleared in place, so other holders of the same package also see it emptied.
     * countDownTimer is not touched here, and adViewEntity is destroyed but its field keeps the
     * object.
     */
    public void release() {
        if (adResponsePackage != null && TextUtil.isNotEmpty(adResponsePackage.getAdList())) {
            adResponsePackage.getAdList().clear();
        }
        this.adResponsePackage = null;
        adDataConfig = null;
        adEntity = null;
        downloadController = null;
        if (qmAd != null) {
            // The video is stopped before destroy is called on the same ad.
            qmAd.stopVideo();
            qmAd.destroy();
        }
        qmAd = null;
        if (adViewEntity != null) {
            adViewEntity.destroy();
        }
    }

    /**
     * 重置阅读器底部广告计数
     */
    public void resetBottomAdCount() {
        // Only the book-bottom ad unit resets the bottom-ad show counter. adDataConfig must be
        // non-null here.
        if (AdPosition.BOOK_BOTTOM_AD.getAdUnitId().equals(adDataConfig.getAdUnitId())) {
            AdCountRecorder.reset("KEY_BOTTOM_AD_SHOW_COUNT");
        }
    }

    /**
     * 记录移动网络视频播放
     */
    public void recordMobileVideoPlay() {
        // Plays are counted only on a mobile network and only after binding. The keys match the
        // ones isMobileVideoAllowed reads, so every counted play tightens that check.
        if (!NetworkUtils2.isMobileNetwork() || adDataConfig == null) {
            return;
        }
        AdCountRecorder.increment("MOBILE_NETWORK_PLAY_VIDEO_COUNT");
        AdCountRecorder.increment(AdUtil.getVideoPlayCountKey(adDataConfig.getAdUnitId()));
        KMAdLogCat.d("dev 移动网络下播放视频 总次数+1 位置次数+1");
    }

    /**
     * Empty hook that subclasses override to act on exposure.
     */
    public void onAdExposed() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The idle handler is registered only when AdUtil.isSdkAtLeast23 returns false.
        if (!AdUtil.isSdkAtLeast23()) {
            registerIdleHandler();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting startTime on detach means no "back" event is reported for timing that began
        // before the view left the window.
        exposeCount = 0;
        if (idleHandler != null) {
            // Only the handler object currently held in the field is removed.
            Looper.myQueue().removeIdleHandler(idleHandler);
        }
        startTime = 0L;
        lastExposeTime = 0L;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            AdWrapper qmAdBaseSlotWrapper = AdUtil.getFirstWrapper(adResponsePackage);
            // The condition needs a positive startTime and a first wrapper that has a slot.
            if (startTime > 0 && qmAdBaseSlotWrapper != null && qmAdBaseSlotWrapper.getQmAdBaseSlot() != null) {
                // Example: startTime 1000 and current time 4500 give a duration of 3500. That
                // value is put on the slot as the string "3500", and a "back" event is reported.
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 0L) {
                    qmAdBaseSlotWrapper.getQmAdBaseSlot().putExtra("duration", duration + "");
                    AdEventTracker.reportEvent("back", qmAdBaseSlotWrapper.getQmAdBaseSlot());
                }
                // startTime and the stored last-click preference are cleared even when the
                // duration is not positive, so each start time produces at most one report.
                startTime = 0L;
                PreferenceUtil.getInstance().remove("KEY_AD_LAST_LICK_INFO");
            }
        }
    }
}
