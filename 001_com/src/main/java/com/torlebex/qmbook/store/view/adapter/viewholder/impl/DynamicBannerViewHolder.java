/*
 * Binds a banner row that plays while the page is resumed and stops while it is paused. The
 * DynamicBanner and bottom spacer are found in initViews, and getBanner exposes the banner to the
 * parent holder. bind adds bottom spacing, which the entity can hide. setBannerPlaying switches
 * auto-play and playing together, and does nothing when the banner view was not found.
 */
package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.widget.DynamicBanner;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * 动态banner，可见时自动播放。
 */
public class DynamicBannerViewHolder extends BookStoreBannerViewHolder {
    public View spaceBottom;
    public DynamicBanner banner;

    /**
     * Bottom margin of dp_12 px, applied under the banner unless the entity hides the bottom line.
     */
    public final int bottomSpaceMargin;

    public DynamicBannerViewHolder(View itemView, String sourcePage) {
        super(itemView, sourcePage);
        bottomSpaceMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
    }

    @Override
    public void bind(BookStoreMapEntity mapEntity, Context context, int position) {
        // The parent bind runs first, and then only the spacing is adjusted here.
        super.bind(mapEntity, context, position);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // A null entity takes the else branch, which shows the spacer and sets the dp_12 margin.
        if (mapEntity != null && mapEntity.isHideBottomLine()) {
            spaceBottom.setVisibility(View.GONE);
            params.bottomMargin = 0;
        } else {
            spaceBottom.setVisibility(View.VISIBLE);
            params.bottomMargin = bottomSpaceMargin;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setBannerPlaying(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerPlaying(false);
    }

    @Override
    public void initViews(View itemView) {
        banner = itemView.findViewById(R.id.banner);
        spaceBottom = itemView.findViewById(R.id.space_bottom);
        // The banner starts out stopped and only plays after onResume.
        setBannerPlaying(false);
    }

    @Override
    public DynamicBanner getBanner() {
        return banner;
    }

    /**
     * Both flags are set together so that auto-advance and current playback never disagree.
     */
    public final void setBannerPlaying(boolean isPlaying) {
        if (banner != null) {
            banner.setAutoPlaying(isPlaying);
            banner.setPlaying(isPlaying);
        }
    }
}
