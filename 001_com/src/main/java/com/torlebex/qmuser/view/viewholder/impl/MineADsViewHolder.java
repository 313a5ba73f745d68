/*
 * Shows the entity's getTorleBexBanners list in a KMAdDefaultBanner. On pad screens the
 * constructor sets the banner height to one fifth of the window width. Each bind shows or hides
 * the layout, configures the banner through ADMineBannerViewManager when a show type is present,
 * and hands the banner the page's swipe-refresh layout.
 */
package com.torlebex.qmuser.view.viewholder.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.ADBannerEntity;
import com.torlebex.qmuser.model.entity.BannerEntity;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.ADMineBannerViewManager;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;
import com.torlebex.qmuser.widget.KMAdDefaultBanner;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;

/**
 * Row for the TorleBex banner list. It is hidden when that list is null or empty.
 */
public class MineADsViewHolder extends MineBaseViewHolder {

    public LinearLayout mineBannerLayout;
    public KMAdDefaultBanner mineBanner;

    private BaseSwipeRefreshLayoutV2 swipeRefreshLayout;

    public MineADsViewHolder(View itemView, BaseSwipeRefreshLayoutV2 swipeRefreshLayout) {
        super(itemView);

        mineBannerLayout = itemView.findViewById(R.id.layout_banner);
        mineBanner = itemView.findViewById(R.id.mine_banner);
        // The pad check uses the current activity from AppManager, not the item view's context.
        Activity activity = AppManager.getInstance().getCurrentActivity();
        if (KMScreenUtil.isPad(activity)) {
            int windowWidthPx = KMScreenUtil.getPhoneWindowWidthPx(activity);
            // The height uses integer division: for example, a 1600 px wide window gives 320 px.
            // requestLayout makes the new height take effect.
            mineBanner.getLayoutParams().height = windowWidthPx / 5;
            mineBanner.requestLayout();
        }
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        // The test 1 > size is true only for an empty list.
        if (null == entity.getTorleBexBanners() || 1 > entity.getTorleBexBanners().size()) {
            mineBannerLayout.setVisibility(View.GONE);
        } else {
            mineBannerLayout.setVisibility(View.VISIBLE);

            List<BannerEntity> bannerEntityList = entity.getTorleBexBanners();
            // If the show type is null, the row stays visible but the banner is not reinitialised,
            // so it keeps its previous configuration.
            if (null != entity.getBanners_show_type()) {
                // The list is wrapped with the same fixed tag and empty last argument that
                // MineBannersViewHolder uses.
                ADBannerEntity adBannerEntity = new ADBannerEntity(entity.getBanners_show_type(), bannerEntityList, "my_banner", "");
                ADMineBannerViewManager.initADBanner(mineBanner, adBannerEntity);
            }
        }
        // This runs on every bind, including when the row has just been hidden.
        mineBanner.setMineFragmentSwipeLayout(swipeRefreshLayout);
    }
}
