/*
 * Shows a shake prompt that can be swapped for an ad view. It has two children: shakeLayout is
 * shown while waiting, and shakeViewGroup receives the ad. initViews inflates one of two layouts
 * depending on PerformanceConfig.isLowConfig, and only the high layout provides lottieContainer,
 * so the Lottie animation is created and played only on the non-low path. addAdView sets
 * adAttached, which makes later resumeShake(true) calls leave the ad alone, while
 * resumeShake(false) clears the flag and brings the prompt back. Detaching from the window cancels
 * the animation.
 */
package com.torlebex.qmad.ui.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsavel.mobad.R;
import com.torlebex.qmres.utils.PerformanceConfig;

/**
 * 插屏广告布局
 */
public class InsertPageShakeView extends FrameLayout {

    public Context viewContext;
    public LottieAnimationView animationView;
    public RelativeLayout shakeLayout;
    public RelativeLayout lottieContainer;
    public RelativeLayout shakeViewGroup;
    /**
     * Set by addAdView. While it is true, resumeShake(true) returns early, so an attached ad is
     * not cleared; only resumeShake(false) resets it.
     */
    public boolean adAttached;

    public InsertPageShakeView(@NonNull Context context) {
        this(context, null, 0);
    }

    public InsertPageShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsertPageShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
        // viewContext must be assigned before initViews, because inflation uses it. Inflating here
        // means shakeLayout and shakeViewGroup exist for every later call.
        initViews();
    }

    /**
     * 显示广告
     *
     * @param adView
     */
    public void addAdView(View adView) {
        adAttached = true;
        shakeLayout.setVisibility(GONE);
        shakeViewGroup.setVisibility(VISIBLE);
        shakeViewGroup.addView(adView);
    }

    /**
     * 停止摇一摇动效
     */
    public void stopAnimation() {
        // Nothing is cancelled while this view is GONE.
        if (getVisibility() == GONE) {
            return;
        }
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * 创建动画view
     */
    public void createLottieView() {
        // Built once and reused afterwards. It depends on lottieContainer, which exists only for
        // the high layout; resumeShake returns before reaching this on the low-config path.
        if (animationView == null) {
            FrameLayout.LayoutParams animationViewParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_56), getResources().getDimensionPixelSize(R.dimen.dp_56));
            animationView = new LottieAnimationView(getContext());
            animationView.setAnimation("insert_arc_gesture_lottie.json");
            animationView.setImageAssetsFolder("images/");
            animationView.setRepeatMode(ValueAnimator.RESTART);
            // RESTART with INFINITE repeat loops the gesture until stopAnimation cancels it.
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieContainer.addView(animationView, animationViewParams);
        }
    }

    public final void initViews() {
        View layoutView;
        // The low-config layout has no Lottie host, so lottieContainer stays null on this branch.
        if (PerformanceConfig.isLowConfig) {
            layoutView = inflate(viewContext, R.layout.ad_insert_page_shake_view, this);
        } else {
            layoutView = inflate(viewContext, R.layout.ad_insert_page_shake_view_high, this);
            lottieContainer = layoutView.findViewById(R.id.lottie_view);
        }
        shakeLayout = layoutView.findViewById(R.id.shake_layout);
        shakeViewGroup = layoutView.findViewById(R.id.shake_viewgroup);

    }

    /**
     * 显示摇一摇布局
     *
     * @param onResume
     */
    public void resumeShake(boolean onResume) {
        // false marks a fresh show request: the ad flag is dropped so the shake prompt is rebuilt
        // even if an ad had been attached.
        if (!onResume) {
            adAttached = false;
        }
        if (getVisibility() == GONE || adAttached) {
            return;
        }
        removeAdViews();
        shakeLayout.setVisibility(VISIBLE);
        shakeViewGroup.setVisibility(GONE);
        if (PerformanceConfig.isLowConfig) {
            return;
        }
        createLottieView();
        // The isAnimating check keeps repeated resumes from restarting the loop at its first
        // frame.
        if (animationView != null && !animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    /**
     * 移除广告所有view
     */
    public void removeAdViews() {
        // Removes children without requesting a layout pass itself; in resumeShake, the visibility
        // changes that follow cause the relayout.
        shakeViewGroup.removeAllViewsInLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
