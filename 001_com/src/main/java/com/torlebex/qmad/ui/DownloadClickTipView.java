/*
 * Overlay hint drawn over an ad: a small caption centred at the bottom and a finger graphic in the
 * bottom-right corner. On low-config devices the finger is a static image. Otherwise it is a
 * looping Lottie animation that start plays and that cancel or detaching stops. attachTo places
 * the overlay in a parent and then sets the caption, and a new caption replaces the text only when
 * it is non-empty.
 */
package com.torlebex.qmad.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.torlebex.qmad.R;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AdTipView;

/**
 * 下载广告 点击提示
 */
public class DownloadClickTipView extends FrameLayout implements AdTipView {

    public LottieAnimationView lottieView;
    public TextView tipTextView;
    public ImageView lowConfigImage;
    /**
     * Caption text. It is still null while initTipText runs inside a constructor, so the caption
     * starts empty until setBtnContentTip or attachTo supplies one.
     */
    public String btnContentTip;

    public DownloadClickTipView(@NonNull Context context) {
        super(context);
        initTipViews();
    }

    public DownloadClickTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTipViews();
    }

    public DownloadClickTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipViews();
    }

    public final void initLowConfigTip() {
        lowConfigImage = new ImageView(getContext());
        lowConfigImage.setImageResource(R.drawable.ad_loading_slide_finger);
        lowConfigImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The static image sits in the bottom-right corner, inset dp_10 from the right and bottom
        // edges.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMargins(0, 0, KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_10),
                KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_10));
        lowConfigImage.setLayoutParams(layoutParams);
        addView(lowConfigImage);
    }

    public final void initLottieTip() {
        lottieView = new LottieAnimationView(getContext());
        lottieView.setAnimation("ad_loading_slide_finger.json");
        // Images referenced by the animation JSON are loaded from this assets folder.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.width = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_184);
        layoutParams.height = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_176);
        // Negative right and bottom margins push the dp_184 by dp_176 animation past the
        // container's bottom-right edge, by dp_50 and dp_40.
        layoutParams.setMargins(0, 0, KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_50) * -1,
                KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_40) * -1);
        lottieView.setLayoutParams(layoutParams);
        addView(lottieView);
    }

    public final void initTipText() {
        tipTextView = new TextView(getContext());
        tipTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66ffffff));
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_35);
        tipTextView.setLayoutParams(layoutParams);
        tipTextView.setText(btnContentTip);
        addView(tipTextView);
    }

    @Override
    public void start() {
        // Only the Lottie path animates; on low-config devices lottieView is null and start does
        // nothing.
        if (lottieView != null && !lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void cancel() {
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

    }

    public final void initTipViews() {
        // The caption is added first, so the finger view is drawn above it wherever they overlap.
        initTipText();
        if (PerformanceConfig.isLowConfig) {
            initLowConfigTip();
        } else {
            initLottieTip();
        }
    }

    public void attachTo(ViewGroup viewGroup, String btnContentTip) {
        if (viewGroup != null) {
            //先移除再添加，避免重复添加到父容器
            viewGroup.removeView(this);
            viewGroup.addView(this);
        }

        // This runs even when viewGroup is null, so the caption can be set without attaching.
        setBtnContentTip(btnContentTip);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

    }

    public void setBtnContentTip(String btnContentTip) {
        this.btnContentTip = btnContentTip;
        // A null or empty tip is stored but leaves the shown caption unchanged.
        if (tipTextView != null && TextUtil.isNotEmpty(btnContentTip)) {
            tipTextView.setText(btnContentTip);
        }
    }
}
