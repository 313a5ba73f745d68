/*
 * Holds one listening banner entry filled from JSON by Gson, giving its image, display percentage,
 * link and stat code; the getters for image and stat code never return null.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 听书banner配置
 */
public class ListenerBannerConfig implements INetEntity {

    private QMImage image;

    @SerializedName("display_percent")
    private int displayPercent;

    @SerializedName("link_url")
    private String linkUrl;

    @SerializedName("stat_code")
    private String statCode;

    /**
     * When the JSON had no image, an empty QMImage is created once and stored, so later calls
     * return that same object.
     */
    public QMImage getImage() {
        if(image == null){
            image = new QMImage();
        }
        return image;
    }

    public int getDisplayPercent() {
        return displayPercent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * A missing stat code comes back as an empty string, but getLinkUrl can still return null.
     */
    public String getStatCode() {
        return statCode == null ? "" : statCode;
    }
}
