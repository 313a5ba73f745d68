/*
 * Restyles a bottom template ad for the current theme mode and night mode: text colors, container
 * and root backgrounds, tag and close icons, the download progress bar and an optional wave
 * background. applyBackgroundTheme does the whole pass; it runs when the ad is exposed and again
 * on each notification from the ReaderThemeManager singleton, which reaches this view only while
 * it is attached. Later steps of that pass overwrite colors set by earlier ones, so the order of
 * its blocks decides the final look.
 */
package com.torlebex.qmad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmad.R;
import com.torlebex.qmad.model.entity.ThemeColorEntity;
import com.torlebex.qmad.ui.viewstyle.BottomExpressAdView;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;
import java.util.Observable;

import unnamed.AdConfig3;
import unnamed.AppContextHolder;
import unnamed.DebugLog;
import unnamed.ThemeColorManager;
import unnamed.WaveStyleHelper;
import unnamed.ReaderThemeManager;
import java.util.Observer;
import unnamed.DeviceInfo;

/**
 * 底部消耗 底部模板渲染广告
 */
public class UpperBottomExpressAdView extends BottomExpressAdView implements Observer {
    public UpperBottomExpressAdView(@NonNull Context context) {
        super(context);
    }

    public UpperBottomExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpperBottomExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * colorType 1 selects the yellow gradient and any other value the red one; nothing happens
     * when the bar or its progress drawable is missing, and each call installs a newly built
     * drawable.
     */
    private void setDownloadProgressBarColor(int colorType) {

        if (progressBar != null && progressBar.getProgressDrawable() != null) {
            final int[] colors;
            if (1 == colorType) {
                colors = new int[]{
                        ContextCompat.getColor(getContext(), R.color.button_color_yellow_start),
                        ContextCompat.getColor(getContext(), R.color.button_color_yellow_end)
                };
            } else {
                colors = new int[]{
                        ContextCompat.getColor(getContext(), R.color.button_color_red_start),
                        ContextCompat.getColor(getContext(), R.color.button_color_red_end)
                };
            }
            Drawable backgroundProgressDrawable = createProgressDrawable(colors);
            progressBar.setProgressDrawable(backgroundProgressDrawable);
        }
    }

    @Override
    public void onAdExposed() {
        super.onAdExposed();
        // Reads the current mode from the singleton instead of waiting for a notification, so the
        // exposed ad matches the theme in effect now.
        int themeMode = ReaderThemeManager.getInstance().getThemeMode();
        applyBackgroundTheme(themeMode);
        updateTagAndCloseIcons(themeMode);
    }


    public final Drawable createProgressDrawable(int[] colors) {
        GradientDrawable normalGradient = new GradientDrawable();
        normalGradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        normalGradient.setColors(colors);
        normalGradient.setCornerRadius(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_5));

        // 创建剪切裁剪的progressDrawable
        ClipDrawable clipDrawable = new ClipDrawable(normalGradient, Gravity.START, ClipDrawable.HORIZONTAL);

        // 包装为带进度id的LayerDrawable
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{clipDrawable});
        // The android.R.id.progress id lets ProgressBar find this layer and set its level from the
        // progress; the ClipDrawable then shows only that share of the rounded left-to-right
        // gradient, e.g. progress 40 of max 100 gives level 4000 and reveals the start-side 40%.
        layerDrawable.setId(0, android.R.id.progress);

        return layerDrawable;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removal on detach keeps the singleton from holding or updating a detached view.
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    public final void updateTagAndCloseIcons(int themeMode) {
        // Wave icons are used when the animation can show or the style helper is the wave kind:
        // the tag icon becomes the white or deep wave variant for the mode, else the theme-colored
        // one, while the close icon depends only on the mode. Unlisted modes such as 0 or -1 take
        // the parchment icons; mode 5 with waves gives ad_tag_avoid_bottom_wave_deep and
        // ad_bottom_close_brown.
        boolean showBottomWaveIcon = canShowAnimation() || styleHelper instanceof WaveStyleHelper;
        switch (themeMode) {
            default:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_white : R.drawable.ad_tag_avoid_bottom_parchment);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_parchment);
                break;
            case 1:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_white : R.drawable.ad_tag_avoid_bottom_green);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_green);
                break;
            case 2:
            case 9:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_white : R.drawable.ad_tag_avoid_bottom_white);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_white);
                break;
            case 3:
            case 8:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_deep : R.drawable.ad_tag_avoid_bottom_deep);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_night);
                break;
            case 4:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_white : R.drawable.ad_tag_avoid_bottom_yellow);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_yellow);
                break;
            case 5:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_deep : R.drawable.ad_tag_avoid_bottom_deep);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_brown);
                break;
            case 6:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_deep : R.drawable.ad_tag_avoid_bottom_deep);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_blue);
                break;
            case 7:
                nativeCloseButton.setImageResource(showBottomWaveIcon ? R.drawable.ad_tag_avoid_bottom_wave_white : R.drawable.ad_tag_avoid_bottom_pink);
                directCloseButton.setImageResource(R.drawable.ad_bottom_close_pink);
                break;
        }
    }

    /***
     * 设置底部文字颜色
     */
    public final void applyBackgroundTheme(int themeMode) {
        // isNight mirrors the global night-mode flag; the first block of text colors depends on
        // it, not on themeMode.
        boolean isNight = false;
        if (AdConfig3.isNightMode()) {
            isNight = true;
        }
        TextView descTextView = descView;
        TextView sourceTextView = fromView;
        TextView btnTextView = creativeButton;
        TextView titlePriceTextView = titleView;
        int layoutStyle = layoutStyleConfig.getLayoutStyle();
        // Night mode uses night title and button colors, or white text for a live ad. Day mode
        // uses black text and a white button for a live ad, dedicated day colors for layout style
        // 0, and near-black text with a white button for any other style.
        if (isNight == true) {
            //夜间模式
            bannerContainer.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.transparent));
            btnTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.reader_bottom_ad_creative_txt_night));
            if (isLiveAd) {
                //直播样式
                titlePriceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
                descTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
                sourceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
            } else {
                titlePriceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.reader_bottom_ad_title_night));
                descTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.reader_bottom_ad_title_night));
                sourceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_4dffffff));
            }
        } else {
            //白天模式
            bannerContainer.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.transparent));
            if (isLiveAd) {
                //直播样式
                titlePriceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                descTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                sourceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                btnTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
            } else if (layoutStyle == 0) {
                titlePriceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.reader_bottom_ad_title_day));
                descTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.reader_bottom_ad_des_day));
                sourceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_4d000000));
                btnTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.reader_bottom_ad_creative_txt_day));
            } else {
                titlePriceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_cc000000));
                descTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_cc000000));
                sourceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_4d000000));
                btnTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
            }
        }

        // Only layout style 5 passes night mode to the privacy view.
        if (privacyInfoView != null) {
            if (layoutStyle == 5) {
                privacyInfoView.setNightMode(isNight);
            }
        }
        // The dark translucent backing is used only when the first image URL is set and the ad is
        // not vertical; otherwise the container stays transparent.
        if (TextUtils.isEmpty(adViewEntity.getImageUrl1()) || adInfo.isVerticalStyle()) {
            adContainer.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.transparent));
        } else {
            adContainer.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.color_D9000000));
        }
        // Color.parseColor throws IllegalArgumentException if the theme's bottom color string
        // cannot be parsed.
        ThemeColorEntity lightThemeColorEntity = ThemeColorManager.getInstance().getThemeColor(themeMode, layoutStyleConfig.getBgColor()); //主题色值
        setBackgroundColor(Color.parseColor(lightThemeColorEntity.getBottomBgColor()));
        renderHelper.renderTags(getLayoutRes(), tagsContainer);
        updateTagAndCloseIcons(themeMode);
        setDownloadProgressBarColor(layoutStyleConfig.getBtnColor());

        // Cleared first so a wave background from an earlier pass does not remain when the
        // animation is off.
        if (waveView != null) {
            waveView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Needs both a showable animation and a wave color map, then overrides the container and
        // root backgrounds and the text colors set above. Colors are looked up under the mode as a
        // string, e.g. mode 3 uses key "3", and applied only when that list has at least four
        // entries, of which the first four are used.
        if (canShowAnimation() && ThemeColorManager.getInstance().getWaveColorMap() != null) {
            adContainer.setBackgroundColor(Color.TRANSPARENT);
            List<String> waveColors = (List<String>) ThemeColorManager.getInstance().getWaveColorMap().get(String.valueOf(themeMode));
            if (waveColors != null && waveColors.size() >= 4) {
                waveView.setWaveColors(Color.parseColor(waveColors.get(0)), Color.parseColor(waveColors.get(1)), Color.parseColor(waveColors.get(2)), Color.parseColor(waveColors.get(3)));
            }
            if (privacyInfoView != null) {
                privacyInfoView.applyWaveStyle();
            }
            setBackgroundColor(Color.TRANSPARENT);
            // Mode 0 gets a drawable background; every other mode uses the theme entity's wave
            // color, which must also parse.
            if (themeMode == 0) {
                waveView.setBackgroundResource(R.drawable.ad_bottom_skinbg_parchment);
            } else {
                waveView.setBackgroundColor(Color.parseColor(lightThemeColorEntity.getBottomWaveBgColor()));
            }
            titlePriceTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            descTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            sourceTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.reader_vip_ad_close_gray_dark_text));
        }

        // Runs last, so it wins over both earlier passes: the button loses its background, the
        // title is white by day or the night title color by night, and the source text is white.
        if (styleHelper instanceof WaveStyleHelper) {
            btnTextView.setBackground(null);
            titlePriceTextView.setTextColor(isNight ? ContextCompat.getColor(getContext(), R.color.reader_bottom_ad_title_night) : Color.WHITE);
            sourceTextView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));

        }
    }

    @Override
    public void update(Observable o, Object mode) {
        // The argument must be an Integer; null or another type throws on the cast or unboxing
        // before the pass runs.
        DebugLog.d("UpperBEAV_LOG", "mode=" + mode);
        applyBackgroundTheme(((Integer) mode));
    }
}
