package com.torlebex.qmuser.model.entity;

import java.util.List;

/**
 * What a banner row shows: its show type, the banners, and the statistics code and source they
 * report under.
 */
public class ADBannerEntity {
    private final String showType;
    private final List<BannerEntity> banners;
    private final String statCode;
    private final String source;

    public ADBannerEntity(String showType, List<BannerEntity> banners, String statCode, String source) {
        this.showType = showType;
        this.banners = banners;
        this.statCode = statCode;
        this.source = source;
    }

    public String getShowType() {
        return showType;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public String getStatCode() {
        return statCode;
    }

    public String getSource() {
        return source;
    }
}
