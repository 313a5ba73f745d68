/*
 * Builds a live-room entry with a cover image, a background and a tips image. startAnimation plays
 * a frame animation on the tips image and a looping pulse on the cover and background, unless the
 * business config forbids animation, in which case only a static tips drawable is shown.
 * stopAnimation undoes both paths and runs on detach.
 */
package com.torlebex.qmad.ui.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.AdBusinessConfig;
import com.torlebex.qmres.imageview.KMImageView;

/**
 * 直播间入口View
 */
public class AdLiveView extends FrameLayout {
    public Context context; //上下文
    /**
     * tipsView carries either the static background from the forbidden path or the frame
     * animation.
     */
    public ImageView bgView, tipsView; //背景，提示
    public KMImageView iconView; //封面图

    public String url; //封面图地址
    /**
     * At most one set runs at a time: a restart replaces it, and stopping cancels it and nulls it.
     */
    public AnimatorSet animatorSet;

    public AdLiveView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public AdLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AdLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        View layoutView = LayoutInflater.from(context).inflate(R.layout.ad_coupon_live_layout, this, true);
        bgView = layoutView.findViewById(R.id.ad_live_bg);
        iconView = layoutView.findViewById(R.id.ad_live_icon);
        tipsView = layoutView.findViewById(R.id.ad_live_tips);
    }

    /**
     * 启动动画
     *
     */
    public void startAnimation() {
        // With animation forbidden, no animator is created, so stopping only needs to clear this
        // background.
        if (AdBusinessConfig.isForbCSJZAnimation()) {
            tipsView.setBackground(getContext().getResources().getDrawable(R.drawable.ad_lnsert_live_in_3));
            return;
        }

        // The cast below assumes this resource yields an AnimationDrawable.
        tipsView.setImageResource(R.drawable.ad_live_bg_animation);
        ((AnimationDrawable) tipsView.getDrawable()).start();

        // Cancelling the previous set keeps two sets from driving the same views.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        // The keyframes 1, 0.95, 1, 0.95 run over 1200 ms, and REVERSE plays them back, so the
        // cover pulses twice per pass between 1 and 0.95.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(iconView, "scaleX", 1f, 0.95f, 1f, 0.95f);
        scaleAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(iconView, "scaleY", 1f, 0.95f, 1f, 0.95f);
        scaleAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);

        // The background fades between half and full opacity, on the same 1200 ms cycle.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 0.5f, 1f);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        animatorSet.setInterpolator(new LinearInterpolator()); //指定线性动画
        // The set's duration applies to every child, overriding the defaults of the three
        // animators.
        animatorSet.setDuration(1200); //指定时长
        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY, alphaAnimator); //同时播放
        animatorSet.start();
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Clears the static background set when animation is forbidden.
        tipsView.setBackground(null);
        tipsView.clearAnimation();
        if (tipsView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) tipsView.getDrawable()).stop();
        }
        iconView.clearAnimation();
        bgView.clearAnimation();

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the infinite animators from running after the view leaves the
        // window.
        stopAnimation();
    }

    /**
     * 数据配置
     */
    public void setData(String cover) {
        this.url = cover;
        // The cover string goes unchanged to the image view; url keeps a copy.
        iconView.setImageURI(cover);
    }

}
