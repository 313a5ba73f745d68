/*
 * Describes one reader-menu ad entry read from JSON: image, display percent, link, stat code and a
 * numeric type.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class ReaderMenuAdConfigItem implements INetEntity {

    @SerializedName("display_percent")
    private int displayPercent;
    private QMImage image;

    @SerializedName("link_url")
    private String linkUrl;

    @SerializedName("stat_code")
    private String statCode;

    private int type;

    /**
     * Creates and stores an empty QMImage when none was given, so callers never get null.
     */
    public QMImage getImage() {
        if (image == null) {
            image = new QMImage();
        }
        return image;
    }


    public int getDisplayPercent() {
        return displayPercent;
    }

    /**
     * Unlike the listening banner, a missing link here becomes an empty string.
     */
    public String getLinkUrl() {
        return linkUrl == null ? "" : linkUrl;
    }

    public String getStatCode() {
        return statCode == null ? "" : statCode;
    }

    public int getType() {
        return type;
    }

    /**
     * Only displayPercent, statCode and type have setters; image and link come only from JSON.
     */
    public void setDisplayPercent(int displayPercent) {
        this.displayPercent = displayPercent;
    }


    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }


    public void setType(int type) {
        this.type = type;
    }
}
