package com.dalsavel.mobad.util.redpacketrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包雨：按 provider 的间隔在容器中产出红包，红包自顶部匀速落到底部后移除，点击回调 listener
 */
public class RedPacketRainHelper {
    private static final long MIN_PRODUCT_INTERVAL = 300;

    private final ViewGroup container;
    private final IRedPacketInfoProvider provider;
    private final List<Animator> animators = new ArrayList<>();
    private RedPacketRainListener listener;
    private boolean raining;

    public interface RedPacketRainListener {
        void onRedPacketClicked(RedPacketInfo redPacketInfo);
    }

    private final Runnable productTask = new Runnable() {
        @Override
        public void run() {
            if (!raining) {
                return;
            }
            for (RedPacketInfo info : provider.get()) {
                addRedPacket(info);
            }
            container.postDelayed(this, Math.max(MIN_PRODUCT_INTERVAL, provider.getProductInterval()));
        }
    };

    public RedPacketRainHelper(ViewGroup container, IRedPacketInfoProvider provider) {
        this.container = container;
        this.provider = provider;
    }

    public void setListener(RedPacketRainListener listener) {
        this.listener = listener;
    }

    /**
     * 容器布局完成后开始产出
     */
    public void startRain() {
        if (raining) {
            return;
        }
        raining = true;
        container.post(new Runnable() {
            @Override
            public void run() {
                provider.updateViewSize(container.getWidth(), container.getHeight());
                productTask.run();
            }
        });
    }

    /**
     * 停止产出，已有红包停在当前位置
     */
    public void pause() {
        raining = false;
        container.removeCallbacks(productTask);
        for (Animator animator : new ArrayList<>(animators)) {
            animator.pause();
        }
    }

    /**
     * @param clear 是否同时移除已有红包
     */
    public void stopRain(boolean clear) {
        raining = false;
        container.removeCallbacks(productTask);
        for (Animator animator : new ArrayList<>(animators)) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animators.clear();
        if (clear) {
            container.removeAllViews();
        }
    }

    private void addRedPacket(final RedPacketInfo info) {
        if (info.getBitmap() == null || info.getWidth() <= 0 || info.getHeight() <= 0) {
            return;
        }
        final ImageView view = new ImageView(container.getContext());
        view.setImageBitmap(info.getBitmap());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(info.getWidth(), info.getHeight());
        view.setTranslationX(info.getX());
        view.setTranslationY(info.getY());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRedPacketClicked(info);
                }
            }
        });
        container.addView(view, params);

        final ObjectAnimator fall = ObjectAnimator.ofFloat(view, "translationY", info.getY(), container.getHeight());
        fall.setInterpolator(new LinearInterpolator());
        fall.setDuration(Math.max(1, info.getFallDuration()));
        final ObjectAnimator rotate = info.getRotations() == null ? null
                : ObjectAnimator.ofFloat(view, "rotation", info.getRotations());
        if (rotate != null) {
            rotate.setDuration(Math.max(1, info.getRotateDuration()));
            rotate.setRepeatCount(ValueAnimator.INFINITE);
            animators.add(rotate);
            rotate.start();
        }
        fall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(fall);
                if (rotate != null) {
                    rotate.cancel();
                    animators.remove(rotate);
                }
                container.removeView(view);
            }
        });
        animators.add(fall);
        fall.start();
    }
}
