/*
 * Shows an insert-page ad that the ad platform renders itself, with a row of report, reward-video
 * and direct-close buttons laid over it. prepareData inflates the button row hidden and wires its
 * clicks, and renderAd binds the first ad wrapper with a listener whose show callback inserts the
 * rendered view and reveals the row. The show callback uses the buttons, so prepareData must run
 * before renderAd. The selected flag decides whether GDT content is visible, both when it first
 * arrives and on each setSelected call.
 */
package com.torlebex.qmad.ui.viewstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;
import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AdRouter;
import unnamed.AdSdkManager2;
import unnamed.AdViewBinder;
import unnamed.AdRequest;
import unnamed.AdUtil;
import unnamed.AdPlatform;
import unnamed.AdEventListener;
import unnamed.AdWrapper;
import unnamed.AdPosition;

public class InsertMouldAdView extends ExpressBaseAdView {
    /**
     * Holds the view passed to the show callback. It stays null until then and is cleared again on
     * detach.
     */
    public View contentView;
    public View reportView;
    public View rewardVideoView;
    public View closeView;

    public AdWrapper adData;
    /**
     * Holds the last value given to setSelected, so content arriving later in show starts with the
     * matching GDT visibility.
     */
    public boolean selected;

    public InsertMouldAdView(@NonNull Context context) {
        super(context);
    }

    public InsertMouldAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InsertMouldAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        // No layout resource is supplied, because the visible children come from initReportView
        // and the show callback.
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void prepareData() {
        initReportView();
    }

    @Override
    public void renderAd() {

        AdEventListener listener = new AdEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onAdClick(View view, String type) {
            }

            @Override
            public void show(View view) {
                if (view != null) {
                    contentView = view;
                    // Index 0 puts the ad content before the button row in child order, so the row
                    // added earlier by initReportView is drawn on top of it.
                    addView(view, 0);
                    adData.setRenderType("adrender");
                    // 未选中时 GDT 广告内容先隐藏
                    if (!selected && qmAd.getPlatform() == AdPlatform.GDT) {
                        contentView.setVisibility(View.INVISIBLE);
                    }

                    // The buttons stay GONE from initReportView until real content has arrived, so
                    // an empty slot never shows them.
                    reportView.setVisibility(View.VISIBLE);
                    rewardVideoView.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        };
        // adData is set before binding and rendering, because the show callback and all three
        // click handlers read it.
        adData = AdUtil.getFirstWrapper(adResponsePackage);
        AdViewBinder.bindViews(adData, null, null, null, listener);

        // When qmAd is null nothing is rendered, show is never called, and the buttons stay
        // hidden.
        if (qmAd != null) {
            qmAd.render();
        }
    }

    public final void initReportView() {
        // Inflating with a null parent drops the root's XML layout params, so they are set
        // explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_include_insert_page_report_view, null);
        reportView = view.findViewById(R.id.ad_report);
        rewardVideoView = view.findViewById(R.id.ad_watch_reward_video);
        closeView = view.findViewById(R.id.ad_direct_close);
        reportView.setVisibility(GONE);
        rewardVideoView.setVisibility(GONE);
        closeView.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The row is pinned to the right edge with a 3dp right margin.
        params.gravity = Gravity.RIGHT;
        params.rightMargin = KMScreenUtil.dpToPx(getContext(), 3.0F);
        view.setLayoutParams(params);
        addView(view);

        reportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close dialog is given the current adData.
                AdUtil.showCloseAdDialog(context,
                        true,
                        true,
                        true,
                        false,
                        adData);
            }
        });

        rewardVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reward-video flow through the router, tagged with the free-ad chapter
                // position.
                AdRequest adRequest = new AdRequest(context, "play_reward_video");
                adRequest.putParam("ad_position", AdPosition.REWARD_CHAPTER_WATCH_VIDEO_FREE_AD);
                AdRouter.navigate(adRequest);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direct close is keyed by the slot's ad unit id and scene from the bound
                // wrapper.
                AdSdkManager2.getInstance().getAdManager().directClose(
                        adData.getQmAdBaseSlot().getAdUnitId(),
                        adData.getQmAdBaseSlot().getScene());
            }
        });
    }

    @Override
    public void playVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The content reference is dropped after release, so a later setSelected does not touch a
        // detached view.
        release();
        contentView = null;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // GDT 广告仅在选中时显示内容
        if (qmAd.getPlatform() == AdPlatform.GDT) {
            if (contentView != null) {
                // Only GDT content is toggled, and content from other platforms keeps whatever
                // visibility show gave it.
                contentView.setVisibility(selected ? VISIBLE : INVISIBLE);
            }
        }
    }
}
