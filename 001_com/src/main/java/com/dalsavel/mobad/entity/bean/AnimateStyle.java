package com.dalsavel.mobad.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 互动动效：render_style 2 红包雨，3 漂浮气泡；width/height 单位 dp
 */
public class AnimateStyle {
    @SerializedName("render_style")
    private int renderStyle;
    @SerializedName("icons")
    private List<String> icons;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public int getRenderStyle() {
        return renderStyle;
    }

    public List<String> getIcons() {
        return icons;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
