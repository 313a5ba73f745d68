/*
 * Hosts a template ad whose view is supplied by the ad SDK rather than inflated from a layout.
 * prepareData adds a hidden pair of close buttons at the top right. renderAd binds the first ad
 * wrapper and asks the ad to render. When the binder's show callback delivers the SDK view, it is
 * inserted beneath the close buttons and both buttons become visible.
 */
package com.torlebex.qmad.ui.viewstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;
import com.torlebex.qmad.base.ExpressBaseAdView;

import unnamed.AdConfigManager;
import unnamed.AdEventListener;
import unnamed.AdEventTracker;
import unnamed.AdUtil;
import unnamed.AdViewBinder;
import unnamed.AdWrapper;

public class BottomMouldAdView extends ExpressBaseAdView {
    public AdWrapper adData;
    public ImageView closeImage;
    public View nativeCloseView;

    public BottomMouldAdView(@NonNull Context context) {
        super(context);
    }

    public BottomMouldAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMouldAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutRes() {
        // No layout resource, because the content is the SDK view added in the show callback.
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void playVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void renderAd() {
        // The close buttons stay hidden until show, which can only follow this assignment, so
        // their listeners always see adData set.
        adData = AdUtil.getFirstWrapper(adResponsePackage);
        // All view lists are null because the SDK supplies the whole view. Only show acts; click
        // and exposure do nothing.
        AdViewBinder.bindViews(adData, null, null, null, new AdEventListener() {
            @Override
            public void show(View view) {
                if (null != view) {
                    // Index 0 places the ad view behind the close container added in prepareData,
                    // so the buttons draw on top. closeImage is read here, so prepareData must run
                    // before the SDK calls show.
                    addView(view, 0);

                    AdEventTracker.track("adrender", adData.getQmAdBaseSlot());
                    closeImage.setVisibility(VISIBLE);
                    nativeCloseView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAdClick(View view, String url) {
            }

            @Override
            public void onADExposed() {
            }
        });
        // Binding comes first so the show listener is in place before render is requested.
        if (null != qmAd) {
            qmAd.render();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }


    /**
     * 初始化关闭按钮
     */
    public final void initCloseViews() {
        // Inflated with a null root, so the XML root's layout params are dropped and the top-right
        // params set below are used instead.
        View closeContainer = LayoutInflater.from(getContext()).inflate(R.layout.ad_include_bottom_close_view, null);
        closeImage = closeContainer.findViewById(R.id.iv_ad_direct_close);
        nativeCloseView = closeContainer.findViewById(R.id.iv_ad_native_close);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeContainer.setLayoutParams(layoutParams);
        // Both buttons start hidden and appear only once an ad view has been shown.
        closeImage.setVisibility(GONE);
        nativeCloseView.setVisibility(GONE);
        addView(closeContainer);

        nativeCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtil.showCloseAdDialog(context, true, true, true, false, adData);
            }
        });
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the close with the unit id and scene taken from the ad slot.
                AdConfigManager.getInstance().getConfig().reportClose(adData.getQmAdBaseSlot().getAdUnitId(), adData.getQmAdBaseSlot().getScene());
            }
        });
    }

    @Override
    public void prepareData() {
        initCloseViews();
    }
}
