/*
 * Base frame for an ad view: it holds the cached ad view entity with its response package and ad
 * entity, and drives the ad view's pause, resume and video playback from selection changes.
 * Selecting calls resumeAd, which starts the show timer. Unselecting, pausing or losing window
 * focus calls reportShowDuration, which sends the elapsed time once as a slot event. Subclasses
 * build their layout in initView and fill it once setAdCacheViewEntity has supplied the data; they
 * can use bindTextLink to place a pooled text-link view. Detaching from the window drops every ad
 * reference.
 */
package com.torlebex.qmad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.entity.AdTextLinkEntity;
import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.AdCountRecorder;
import unnamed.AdConfig3;
import unnamed.AdEventTracker;
import unnamed.AdResponsePackage;
import unnamed.AdSlot;
import unnamed.AdUtil;
import unnamed.AdWrapper;
import unnamed.NetworkUtils2;

public abstract class BaseAdContainerView extends FrameLayout {

    /**
     * The three ad fields are filled together by setAdCacheViewEntity and cleared together by
     * clearAd.
     */
    public AdResponsePackage adResponsePackage;
    public AdEntity adEntity;
    public AdCacheViewEntity cacheViewEntity;

    /**
     * Wall-clock start of the current showing in milliseconds. Zero means no showing has been
     * timed, and resumeAd restarts it only while showReported is false.
     */
    public long showStartTime;
    public boolean showReported;
    public boolean offlineAd;

    public BaseAdContainerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseAdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside this constructor, before a subclass's field initializers, so fields
        // set there must have no initializers or those would overwrite the inflated views.
        initView();
    }

    public abstract void initView();

    public void bindTextLink(ViewGroup textChainContainer, AdTextLinkEntity adTextLinkEntity) {
        //绑定文字链
        View wordLinkView = AdConfig3.getViewManager().getViewPool().getView(getContext(), 4);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wordLinkView.setLayoutParams(layoutParams);
        textChainContainer.setVisibility(View.VISIBLE);
        // Clearing first leaves exactly one text-link view in the container, tagged with its
        // entity.
        textChainContainer.removeAllViews();
        textChainContainer.addView(wordLinkView);
        wordLinkView.setTag(adTextLinkEntity);
    }

    public void pauseAd() {
        if (cacheViewEntity != null) {
            cacheViewEntity.getmAdFrameLayout().onAdPause();
        }

        reportShowDuration();
    }

    public void resumeAd() {
        // onAdResume is posted to run after the current message, so playVideo below reaches the ad
        // view first.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (cacheViewEntity != null) {
                    cacheViewEntity.getmAdFrameLayout().onAdResume();
                }
            }
        });

        if (cacheViewEntity != null) {
            cacheViewEntity.getmAdFrameLayout().playVideo();
        }
        if (!showReported) {
            //showduration
            showStartTime = System.currentTimeMillis();
        }
    }

    public void clearAd() {
        removeAllViews();
        cacheViewEntity = null;
        adResponsePackage = null;
        adEntity = null;
    }

    public final void reportShowDuration() {
        final AdWrapper adWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        // Returns without reporting when there is no slot or cached view, the timer never started,
        // or the duration was already sent. showReported is set only after the network check, so a
        // pause while offline can still report on a later pause or focus loss.
        if (adWrapper == null || cacheViewEntity == null || adWrapper.getQmAdBaseSlot() == null || showReported
                || showStartTime == 0) {
            return;
        }
        if (!NetworkUtils2.isAvailable()) {
            return;
        }
        showReported = true;
        //showduration 上报
        long showDuration = System.currentTimeMillis() - showStartTime;
        AdSlot qmAdBaseSlot = adWrapper.getQmAdBaseSlot();
        qmAdBaseSlot.putEvent("showduration", String.valueOf(showDuration));
        final String renderType = adWrapper.getRenderType();
        // The value is reset only after it is sent; with an empty render type it stays on the slot
        // unsent.
        if (TextUtil.isNotEmpty(renderType)) {
            AdEventTracker.reportSlotEvent(renderType, qmAdBaseSlot);
            //重置 showDuration
            qmAdBaseSlot.putEvent("showduration", "");
        }
    }

    /**
     * 阅读页激励文字链增加 展示计数
     */
    public void incrementCoinShowCount(AdTextLinkEntity adTextLinkEntity) {
        // Type 3 at position 2 gives the key KEY_AD_COIN_SHOW_COUNT3_2, so each type and position
        // pair is counted separately.
        String wordType = adTextLinkEntity.getType() + "_" + adTextLinkEntity.getTextLinkPos();
        AdCountRecorder.increment("KEY_AD_COIN_SHOW_COUNT" + wordType);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all ad references on detach, so a reused view needs a new entity through
        // setAdCacheViewEntity. showReported and showStartTime keep their values.
        clearAd();
    }


    @Override
    public void requestLayout() {
        super.requestLayout();
        // The posted pass re-measures at the current measured size and lays out at the current
        // bounds; any exception it throws is swallowed.
        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    measure(
                            MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
                    );
                    layout(getLeft(), getTop(), getRight(), getBottom());
                } catch (Exception e) {
                    //忽略重新布局时的异常
                }
            }
        });
    }

    public AdResponsePackage getmAdResponsePackage() {
        return adResponsePackage;
    }

    /**
     * The entity must be non-null, because it is dereferenced at once.
     */
    public void setAdCacheViewEntity(AdCacheViewEntity adCacheViewEntity) {
        this.cacheViewEntity = adCacheViewEntity;
        this.adResponsePackage = cacheViewEntity.getAdResponsePackage();
        this.adEntity = cacheViewEntity.getAdEntity();
    }

    public void setOfflineAd(boolean offlineAd) {
        this.offlineAd = offlineAd;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            resumeAd();
            onSelected();

        } else {
            pauseAd();
            onUnselected();
        }
        // super.setSelected is not called, so the view's own selected state stays unchanged; only
        // the runtime state records the selection.
        AdConfig3.getAdRuntimeState().setAdSelectedShow(selected);
    }

    /**
     * 在该页面展示
     */
    public abstract void onSelected();

    /**
     * 离开页面展示的
     */
    public abstract void onUnselected();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            // Losing focus reports the duration the same way a pause does.
            reportShowDuration();
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag == null) {
            if (cacheViewEntity != null && cacheViewEntity.getmAdFrameLayout() != null) {
                cacheViewEntity.getmAdFrameLayout().setTag(null);
            }
        }
    }
}
