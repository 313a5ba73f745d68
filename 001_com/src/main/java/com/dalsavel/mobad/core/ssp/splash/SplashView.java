/*
 * Inflates the splash ad layout into this FrameLayout and hands its child views (image, video
 * container, skip timer, click-style container, source label) to callers. setStyle chooses the
 * standard or full-screen look: it moves the top container and decides which logo and source-from
 * views show, and getSourceFromView follows the same choice. addClickStyleView picks an
 * interaction view from a click-type code, puts it in the click-style container and starts it 100
 * ms later. setClickStyleViewPosition then sets that container's bottom margin and places the
 * shake-settings tip. Both read style, so setStyle should run before them.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.core.widget.AdImageView;
import com.dalsavel.mobad.util.KMStatusBarUtil;

public class SplashView extends FrameLayout {
    public static final int STYLE_COMMON = 0; //标准
    public static final int STYLE_FULL_SCREEN = 1; //全面屏

    private ViewGroup topContainer;
    private AdImageView imageView;
    private ImageView leftTopLogoView, kmLogoView;
    private TextView sourceFromTv, topSourceFromView, shakeSettingEntranceTipsView;
    private FrameLayout viewContainer;
    private Context mContext;
    private SplashCountDownTimerView skipView;
    private FrameLayout redPacketRainContainer;
    /**
     * Defaults to 0, which is STYLE_COMMON, until setStyle is called.
     */
    private int style;
    private FrameLayout clickStyleContainer;
    private View splashView, clickStyleBg;
    private ViewGroup animationStyleView, bottomSourceFromViewGroup;
    /**
     * Defaults to false, which keeps the shake-settings tip hidden unless it is enabled before
     * setClickStyleViewPosition runs.
     */
    private boolean shakeSettingEntranceEnable;

    public SplashView(@NonNull Context context) {
        this(context, null);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 标准 样式
     */
    private void initCommonStyle() {
        // Using the status bar height as the top margin keeps the top container below the status
        // bar in the standard style.
        int statusBarHeight = KMStatusBarUtil.getStatusBarHeight(getContext());
        ((MarginLayoutParams) topContainer.getLayoutParams()).topMargin = statusBarHeight;
        leftTopLogoView.setVisibility(View.GONE);
        topSourceFromView.setVisibility(View.GONE);
        bottomSourceFromViewGroup.setVisibility(VISIBLE);
    }

    /**
     * 全面屏 样式
     */
    private void initFullscreenStyle() {
        ((MarginLayoutParams) topContainer.getLayoutParams()).topMargin = (int) getResources().getDimension(R.dimen.dp_42);
        leftTopLogoView.setVisibility(View.VISIBLE);
        topSourceFromView.setVisibility(View.VISIBLE);
        bottomSourceFromViewGroup.setVisibility(View.GONE);
    }

    /**
     * 初始化 摇一摇设置项入口 提示
     */
    private void initShakeSettingEntranceTipsView(String clickStyle) {
        // -1 means no margin was chosen. App resource ids are positive, so the >= 0 test below
        // tells "show the tip" apart from "hide it".
        int bottomMarginDimen = -1;
        if (shakeSettingEntranceEnable) {
            // Example: click style "4" in full screen gives dp_86 and a visible tip. Codes "1",
            // "2" and "8", or null, leave -1, and the tip is hidden.
            if ("4".equals(clickStyle) || "7".equals(clickStyle)) {
                //点击按钮样式 上移
                if (style == STYLE_FULL_SCREEN) {
                    bottomMarginDimen = R.dimen.dp_86;
                } else {
                    bottomMarginDimen = R.dimen.dp_40;
                }
            } else if ("6".equals(clickStyle)) {
                if (style == STYLE_FULL_SCREEN) {
                    bottomMarginDimen = R.dimen.dp_74;
                } else {
                    bottomMarginDimen = R.dimen.dp_34;
                }
            } else if ("3".equals(clickStyle)) {
                if (style == STYLE_FULL_SCREEN) {
                    bottomMarginDimen = R.dimen.dp_82;
                } else {
                    bottomMarginDimen = R.dimen.dp_36;
                }
            } else if ("5".equals(clickStyle)) {
                if (style == STYLE_FULL_SCREEN) {
                    bottomMarginDimen = R.dimen.dp_50;
                } else {
                    bottomMarginDimen = R.dimen.dp_14;
                }
            }
        }
        if (bottomMarginDimen >= 0) {
            shakeSettingEntranceTipsView.setVisibility(VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shakeSettingEntranceTipsView.getLayoutParams();
            // getDimension turns the dp resource into pixels. The cast drops the fraction.
            layoutParams.bottomMargin = (int) getResources().getDimension(bottomMarginDimen);
            shakeSettingEntranceTipsView.setLayoutParams(layoutParams);
        } else {
            shakeSettingEntranceTipsView.setVisibility(GONE);
        }
    }

    /**
     * 初始化基本view
     */
    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so splashView is this view
        // with the layout added as its children.
        splashView = LayoutInflater.from(getContext()).inflate(R.layout.km_splash_view, this, true);
        viewContainer = splashView.findViewById(R.id.km_splash_video_container);
        clickStyleContainer = splashView.findViewById(R.id.click_style_container);
        imageView = splashView.findViewById(R.id.km_splash_ad_image);
        skipView = splashView.findViewById(R.id.km_splash_skip_btn);
        clickStyleBg = splashView.findViewById(R.id.click_style_bg);
        sourceFromTv = splashView.findViewById(R.id.tv_source_from);
        kmLogoView = splashView.findViewById(R.id.iv_torlebex_logo);
        redPacketRainContainer = splashView.findViewById(R.id.red_packet_rain_container);
        topContainer = splashView.findViewById(R.id.top_container);
        leftTopLogoView = splashView.findViewById(R.id.iv_left_top_logo);
        bottomSourceFromViewGroup = splashView.findViewById(R.id.km_ad_logo);
        topSourceFromView = splashView.findViewById(R.id.tv_fullscreen_source_from);
        shakeSettingEntranceTipsView = splashView.findViewById(R.id.shake_setting_entrance_tips);
    }

    public ViewGroup getClickStyleContainer() {
        return clickStyleContainer;
    }

    public SplashCountDownTimerView getCountDownTimerView() {
        return skipView;
    }

    public AdImageView getImageView() {
        return imageView;
    }

    public ImageView getKmLogoView() {
        return kmLogoView;
    }

    public ViewGroup getRedPacketRainViewContainer() {
        return redPacketRainContainer;
    }

    public TextView getSourceFromView() {
        // Gives the top label in full screen and the bottom label otherwise, matching what
        // setStyle made visible.
        return style == STYLE_FULL_SCREEN ? topSourceFromView : sourceFromTv;
    }

    public ViewGroup getViewContainer() {
        return viewContainer;
    }

    public void addClickStyleView(String clickType, String buttonDesc) {
        // "3" gives the shake view and "2" the slide-up view. Both also show the click-style
        // background.
        if ("3".equals(clickType)) {
            animationStyleView = new SplashShakeView(mContext);
            clickStyleBg.setVisibility(View.VISIBLE);

        } else if ("2".equals(clickType)) {
            animationStyleView = new SlideUpView(mContext);
            clickStyleBg.setVisibility(View.VISIBLE);
        } else if ("4".equals(clickType) || "7".equals(clickType) || "5".equals(clickType) || "6".equals(clickType) || "8".equals(clickType) && !InitHelper.getInstance().isLowConfigDevice()) {
            boolean bigType = false;
            // The large variant is used only for "5" in full-screen style.
            if ("5".equals(clickType) && style == STYLE_FULL_SCREEN) {
                bigType = true;
            }
            animationStyleView = new SplashShakeClickView(mContext, clickType, bigType);
        } else {
            // All other codes, including null and "8" on a low-config device, get the compliance
            // button. Its text is set only when buttonDesc is non-empty.
            animationStyleView = new ComplianceClickView(mContext);
            if (!TextUtils.isEmpty(buttonDesc)) {
                ((ComplianceClickView) animationStyleView).setButtonDescription(buttonDesc);
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        animationStyleView.setLayoutParams(layoutParams);
        // Clearing the container first means a repeat call replaces the old interaction view
        // instead of stacking a second one.
        clickStyleContainer.removeAllViews();
        clickStyleContainer.addView(animationStyleView);
        // The interaction starts 100 ms after the view is added to the container, not in the same
        // pass.
        animationStyleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((SplashAnimationStyleInteraction) animationStyleView).start();
            }
        }, 100);
    }

    public void cancelAnimation() {
        // animationStyleView stays null until addClickStyleView has run, so calling this earlier
        // does nothing.
        if (animationStyleView != null) {
            ((SplashAnimationStyleInteraction) animationStyleView).cancel();
        }
    }

    public View getClickLayout() {
        // Gives null when no interaction view exists or when it does not implement
        // SplashAnimationStyleInteraction.
        if (animationStyleView instanceof SplashAnimationStyleInteraction) {
            return ((SplashAnimationStyleInteraction) animationStyleView).getClickArea();
        } else {
            return null;
        }
    }

    private boolean isLowShakeSlideClickStyle(String clickType) {
        // True only for codes "4" to "7" on a low-config device.
        return ("4".equals(clickType) || "5".equals(clickType) || "6".equals(clickType) || "7".equals(clickType)) && InitHelper.getInstance().isLowConfigDevice();
    }

    /**
     * 样式设置位置
     *
     * @param clickType 点击形式
     */
    public void setClickStyleViewPosition(String clickType) {
        // dp_0 is kept for the low-config styles and for codes not listed below.
        int animationViewMarginBottom = R.dimen.dp_0;            // 与底边距
        // 判断是不是低配设备
        if (!isLowShakeSlideClickStyle(clickType)) {
            if (style == STYLE_FULL_SCREEN) {
                if ("5".equals(clickType)) {
                    animationViewMarginBottom = R.dimen.dp_0;
                } else {// 全面屏
                    animationViewMarginBottom = R.dimen.dp_100;
                }
            } else {// 标准
                if ("1".equals(clickType) || "6".equals(clickType) || "8".equals(clickType)) {
                    animationViewMarginBottom = R.dimen.dp_60;
                } else if ("2".equals(clickType)) {//上滑
                    animationViewMarginBottom = R.dimen.dp_40;
                } else if ("3".equals(clickType)) {//左右摇晃
                    animationViewMarginBottom = R.dimen.dp_54;
                } else if ("4".equals(clickType) || "7".equals(clickType)) {//点击按钮
                    animationViewMarginBottom = R.dimen.dp_50;
                }
            }
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clickStyleContainer.getLayoutParams();
        layoutParams.bottomMargin = (int) getResources().getDimension(animationViewMarginBottom);
        clickStyleContainer.setLayoutParams(layoutParams);
        //摇一摇设置项入口 提示
        initShakeSettingEntranceTipsView(clickType);
    }

    public void setStyle(int style) {
        this.style = style;
        // Any other value is stored but changes no views.
        if (style == STYLE_COMMON) {
            initCommonStyle();
        } else if (style == STYLE_FULL_SCREEN) {
            initFullscreenStyle();
        }
    }

    public void setShakeSettingEntranceEnable(boolean shakeSettingEntranceEnable) {
        this.shakeSettingEntranceEnable = shakeSettingEntranceEnable;
    }

}
