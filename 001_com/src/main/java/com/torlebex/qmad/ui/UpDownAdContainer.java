/*
 * Reader ad container that holds an ad view and an optional text-link row. obtain takes a pooled
 * or new container, sets its cached entity, moves the entity's ad view into adContainer and then
 * decides the text link. The ad data must therefore be set before setAdView. updateTextLink hides
 * the row for offline ads, incomplete slot data or SelfOperatorAd ads. Otherwise it asks
 * AdWordLinkStrategy for a link, binds it for positions 1 to 5 and reports its show event by link
 * type. Selection changes reach the ad view first, then the base pause and resume logic.
 */
package com.torlebex.qmad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;
import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmad.entity.AdTextLinkEntity;
import com.torlebex.qmad.entity.SelfOperatorAd;
import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.model.entity.AdWordLinkStrategy;

import java.util.HashMap;

import unnamed.AdConfig3;
import unnamed.AdEventTracker;
import unnamed.AdUtil;
import unnamed.AdWrapper;

public class UpDownAdContainer extends BaseAdContainerView {

    public FrameLayout adContainer;
    public FrameLayout descriptionLayout;
    public FrameLayout textChainContainer;

    public static ViewGroup obtain(Context context, AdCacheViewEntity adCacheViewEntity) {
        // The pooled view is cast straight to this class, and a new container is built only when
        // the pool returns null.
        UpDownAdContainer containerView = (UpDownAdContainer) AdConfig3.getViewManager().getViewPool().getView(context, 7);
        if (containerView == null) {
            containerView = new UpDownAdContainer(context);
        }

        containerView.setAdCacheViewEntity(adCacheViewEntity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerView.setLayoutParams(layoutParams);


        //add adView params
        ExpressBaseAdView adView = adCacheViewEntity.getmAdFrameLayout();
        // The ad view is detached from any previous parent first, because addView throws for a
        // view that still has one.
        AdUtil.removeFromParent(adView);
        containerView.setAdView(adView);

        return containerView;
    }

    public UpDownAdContainer(@NonNull Context context) {
        super(context);
    }

    public UpDownAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View layoutView = LayoutInflater.from(getContext())
                .inflate(R.layout.reader_ad_updown_content, this, true);

        adContainer = (FrameLayout) layoutView.findViewById(R.id.ad_container);
        descriptionLayout = (FrameLayout) layoutView.findViewById(R.id.rl_description);
        textChainContainer = (FrameLayout) layoutView.findViewById(R.id.tv_text_chain_container);
    }

    public void setAdView(ViewGroup viewGroup) {
        // Keeps at most one ad view in adContainer by removing any previous one.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        adContainer.addView(viewGroup);
        updateTextLink();
    }

    public final void updateTextLink() {
        // offlineAd is read only here, so it must be set before setAdView or obtain for it to take
        // effect; obtain leaves a pooled view's earlier value in place.
        if (offlineAd) {
            descriptionLayout.setVisibility(GONE);
            return;
        }

        AdWrapper adWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (adEntity == null || adWrapper == null || adWrapper.getQmAdBaseSlot() == null
                || adWrapper.getAdDataConfig() == null || adWrapper.getQMAd() instanceof SelfOperatorAd) {
            descriptionLayout.setVisibility(GONE);
            return;
        }

        AdWordLinkStrategy adWordLinkStrategy = new AdWordLinkStrategy();
        AdTextLinkEntity wordLinkEntity = adWordLinkStrategy.getWordLinkType(adEntity, adEntity.getAdUnitId(),
                adWrapper.getQmAdBaseSlot().getAdUnitId());
        if (wordLinkEntity != null) {

            // Positions 1 to 5 bind and show the link. Any other position hides the row and
            // returns before a show event is reported.
            switch (wordLinkEntity.getTextLinkPos()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    AdConfig3.getAdRuntimeState().getWordLinkCache().resetCount(4, false);

                    descriptionLayout.setVisibility(View.VISIBLE);
                    bindTextLink(textChainContainer, wordLinkEntity);
                    break;
                default:
                    descriptionLayout.setVisibility(View.GONE);
                    return;
            }

            // Types 1 and 2 report reader_textlink_ad_show with statid and siteid, and type 3 also
            // raises the coin show count first. Any other type hides the row and leaves the bound
            // link view inside it.
            switch (wordLinkEntity.getTextLinkType()) {
                case 1:
                case 2:
                    HashMap<String, String> param = new HashMap<>();
                    param.put("statid", wordLinkEntity.getStatidId());
                    param.put("siteid", wordLinkEntity.getSiteId());
                    AdEventTracker.reportEvent("reader_textlink_ad_show", param);
                    break;
                case 3:
                    //激励文字链曝光
                    incrementCoinShowCount(wordLinkEntity);

                    HashMap<String, String> shumeiParam = new HashMap<>();
                    shumeiParam.put("statid", wordLinkEntity.getStatidId());
                    shumeiParam.put("siteid", wordLinkEntity.getSiteId());
                    AdEventTracker.reportEvent("reader_textlink_ad_show", shumeiParam);
                    break;
                default:
                    descriptionLayout.setVisibility(View.GONE);
                    break;
            }

        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onUnselected() {

    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // This runs after the base class's posted pass. It keeps the measured width exact but lets
        // the height shrink to the content, up to the current measured height, and its exceptions
        // are not caught.
        this.post(new Runnable() {
            @Override
            public void run() {
                measure(
                        MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST)
                );
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        // The ad view gets the selection before the base class pauses or resumes it and reports
        // the show duration.
        if (cacheViewEntity != null) {
            cacheViewEntity.getmAdFrameLayout().setSelected(selected);
        }

        super.setSelected(selected);
    }

    @Override
    public void setOfflineAd(boolean offlineAd) {
        super.setOfflineAd(offlineAd);
    }
}
