/*
 * A frame view that inflates one of several shake or click prompt layouts, chosen by the style
 * string and by whether the device is flagged low-config, and exposes its click_view as the click
 * area. Low-config devices get a layout without Lottie setup, and start does nothing there.
 * Otherwise start plays the Lottie animation unless it is already running, and cancel stops it.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsavel.mobad.R;
import com.dalsavel.mobad.core.InitHelper;

public class SplashShakeClickView extends FrameLayout implements SplashAnimationStyleInteraction {

    private LottieAnimationView lottieAnimationView;
    private View clickView;
    private String style;
    private boolean fillBottom;

    public SplashShakeClickView(@NonNull Context context, String style, boolean fillBottom) {
        super(context);
        this.style = style;
        this.fillBottom = fillBottom;
        initView(context);
    }

    /**
     * The XML constructor always uses style "4", which matches none of the branches and so gets
     * the circle layout, and fillBottom stays false.
     */
    public SplashShakeClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.style = "4";
        initView(context);
    }

    private void initView(Context context) {
        View parent = null;
        // The low-config layout wins before style is checked, and lottieAnimationView stays null
        // there, which the null check in cancel covers.
        if (InitHelper.getInstance().isLowConfigDevice()) {
            parent = View.inflate(context, R.layout.km_ad_arc_shake_up_click_low, this);
        } else {
            if ("5".equals(style)) {
                parent = View.inflate(context, R.layout.km_ad_arc_shake_up_click, this);
            } else if ("6".equals(style)) {
                parent = View.inflate(context, R.layout.km_ad_button_shake_up_click, this);
            } else if ("7".equals(style)) {
                parent = View.inflate(context, R.layout.km_ad_bubble_shake_up_click, this);
            } else if ("8".equals(style)) {
                parent = View.inflate(context, R.layout.km_ad_bubble_click, this);
            } else {
                parent = View.inflate(context, R.layout.km_ad_circle_shake_up_click, this);
            }
            lottieAnimationView = parent.findViewById(R.id.lottie_view);
            lottieAnimationView.setImageAssetsFolder("images/");// 动画图片资源目录
        }
        // Every layout must contain click_view, whose layout params are changed below when
        // fillBottom is set.
        clickView = parent.findViewById(R.id.click_view);

        if (fillBottom) {
            // bottom_fill_view is optional and is shown only if the chosen layout has one.
            View bottomFillView = parent.findViewById(R.id.bottom_fill_view);
            if (bottomFillView != null) {
                bottomFillView.setVisibility(VISIBLE);
            }
            // 填充底部时加高点击区域
            ViewGroup.LayoutParams layoutParams = clickView.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_160);
            clickView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void cancel() {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.clearAnimation();
        }
    }

    @Override
    public void start() {
        if (InitHelper.getInstance().isLowConfigDevice()) {
            return;
        }
        // The isAnimating check keeps repeated start calls from restarting the animation.
        if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
            lottieAnimationView.playAnimation();
        }
    }

    @Override
    public View getClickArea() {
        return clickView;
    }

}
