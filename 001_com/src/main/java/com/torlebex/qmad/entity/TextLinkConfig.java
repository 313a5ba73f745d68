/*
 * Describes one text-link template read from JSON: display percent, display style, link URL, stat
 * code and title. All three string getters return an empty string instead of null.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 听书文本链接模版
 */
public class TextLinkConfig implements INetEntity {

    @SerializedName("display_percent")
    private int displayPercent;

    @SerializedName("display_style")
    private int displayStyle;

    /**
     * Read from the JSON key link_url but exposed through getUrl.
     */
    @SerializedName("link_url")
    private String url;

    @SerializedName("stat_code")
    private String statCode;

    @SerializedName("title")
    private String title;

    /**
     * 展示样式出现概率
     */
    public int getDisplayPercent() {
        return displayPercent;
    }

    /**
     * 展示样式
     */
    public int getDisplayStyle() {
        return displayStyle;
    }

    /**
     * Absent strings come back as empty strings, so callers need no null checks.
     */
    public String getStatCode() {
        return statCode == null ? "" : statCode;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
