package com.torlebex.qmuser.view;

import com.torlebex.qmuser.model.entity.ADBannerEntity;
import com.torlebex.qmuser.widget.KMAdDefaultBanner;

/**
 * Fills a banner row of the mine page.
 */
public class ADMineBannerViewManager {

    public static void initADBanner(KMAdDefaultBanner banner, ADBannerEntity entity) {
        if (banner == null || entity == null) {
            return;
        }
        banner.setBannerData(entity.getBanners(), entity.getStatCode());
    }
}
