/*
 * Runtime copy of one feed style item. The static getStyleConfig factory reads an
 * AdLayoutStyleEntity.AdLayoutStyleItemEntity and copies its display values; the item's getters
 * have already turned a bad layout string into 0 and a null icon list into an empty one. The
 * getters here add their own fallbacks: 0 colors read as 1, and a null stat code reads as "".
 */
package com.torlebex.qmad.qmsdk.model;

import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 信息流样式配置，运行时存储的实体类
 */
public class AdLayoutStyleConfig {

    /**
     * Throws NullPointerException on a null item. interactionType and adaptPartner are not copied.
     * regionPercent is not set by this factory, so it stays 0 until setRegionPercent is called.
     */
    public static AdLayoutStyleConfig getStyleConfig(AdLayoutStyleEntity.AdLayoutStyleItemEntity itemEntity) {
        AdLayoutStyleConfig styleConfig = new AdLayoutStyleConfig();
        styleConfig.setLayout(itemEntity.getLayout());
        styleConfig.setAnimation(itemEntity.getAnimation());
        styleConfig.setAnimationSwitchStyle(itemEntity.getAnimationSwitchStyle());
        styleConfig.setBgColor(itemEntity.getBgColor());
        styleConfig.setBtnColor(itemEntity.getBtnColor());
        styleConfig.setDisplayPercent(itemEntity.getDisplayPercent());
        styleConfig.setBubbleIconList(itemEntity.getBubbleIconList());
        // When TextUtil.isEmpty reports the item's stat code empty, "default" is stored instead,
        // so a config built here carries a non-empty code.
        if(TextUtil.isEmpty(itemEntity.getStatCode())){
            styleConfig.setStatCode("default");
        }else{
            styleConfig.setStatCode(itemEntity.getStatCode());
        }
        return styleConfig;
    }

    /**
     * Holds the already-parsed int layout. It is read back through getLayoutStyle, not through a
     * getLayout method.
     */
    private int layout;
    private int animation;
    private int animationSwitchStyle;
    private int bgColor;
    private int btnColor;
    private int displayPercent;
    private int regionPercent;
    private List<String> bubbleIconList;
    private String statCode;

    public int getAnimation() {
        return animation;
    }

    public int getAnimationSwitchStyle() {
        return animationSwitchStyle;
    }

    public int getBgColor() {
        // Zero, which is also the value when the item never set a color, is reported as 1, so
        // callers never see color 0. An item value of 2 passes through as 2, and getBtnColor below
        // works the same way.
        if (bgColor == 0) {
            return 1;
        }
        return bgColor;
    }

    public int getBtnColor() {
        if (btnColor == 0) {
            return 1;
        }
        return btnColor;
    }

    public List<String> getBubbleIconList() {
        return bubbleIconList;
    }

    public int getDisplayPercent() {
        return displayPercent;
    }

    public int getLayoutStyle() {
        return layout;
    }

    public int getRegionPercent() {
        return regionPercent;
    }

    /**
     * Returns "" only for a config made with the constructor and no setStatCode call, or after
     * setStatCode(null).
     */
    public String getStatCode() {
        return statCode == null?"":statCode;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void setAnimationSwitchStyle(int animationSwitchStyle) {
        this.animationSwitchStyle = animationSwitchStyle;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBtnColor(int btnColor) {
        this.btnColor = btnColor;
    }

    public void setBubbleIconList(List<String> bubbleIconList) {
        this.bubbleIconList = bubbleIconList;
    }

    public void setDisplayPercent(int displayPercent) {
        this.displayPercent = displayPercent;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setRegionPercent(int regionPercent) {
        this.regionPercent = regionPercent;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }
}
