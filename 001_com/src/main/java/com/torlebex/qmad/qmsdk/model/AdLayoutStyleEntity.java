/*
 * Gson model for feed style settings, holding separate horizontal and vertical lists of
 * AdLayoutStyleItemEntity. Each item maps snake_case JSON keys onto its fields, keeps layout as
 * raw text and converts it to an int when read. The list getters never return null. When a list is
 * absent they return a new empty list that is not stored, so adding to it has no effect on the
 * entity.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流样式配置，含水平垂直实体数组
 */
public class AdLayoutStyleEntity {

    public static class AdLayoutStyleItemEntity {
        @SerializedName("interaction_type")
        private int interactionType;
        private String layout;
        private int animation;
        @SerializedName("animation_switch_style")
        private int animationSwitchStyle;
        @SerializedName("bg_color")
        private int bgColor;
        @SerializedName("btn_color")
        private int btnColor;
        @SerializedName("display_percent")
        private int displayPercent;
        @SerializedName("adapt_partner")
        private int adaptPartner;
        @SerializedName("bubble_icon_list")
        private List<String> bubbleIconList;
        @SerializedName("stat_code")
        private String statCode;

        /**
         * Returns a fresh empty list on null each time without storing it. Callers can iterate
         * without a null check, but changes made to that empty list are lost.
         */
        public List<String> getBubbleIconList() {
            return bubbleIconList == null ? new ArrayList<String>() : bubbleIconList;
        }

        public int getAdaptPartner() {
            return adaptPartner;
        }

        public int getAnimation() {
            return animation;
        }

        public int getAnimationSwitchStyle() {
            return animationSwitchStyle;
        }

        public int getBgColor() {
            return bgColor;
        }

        public int getBtnColor() {
            return btnColor;
        }


        public int getDisplayPercent() {
            return displayPercent;
        }

        public int getInteractionType() {
            return interactionType;
        }

        public int getLayout() {
            // "12" gives 12. Null, "", " 3" with a space, "abc" or a value beyond int range all
            // make parseInt throw and fall through to 0, so 0 also stands for an unreadable
            // layout.
            try {
                return Integer.parseInt(layout);
            } catch (Exception ignored) {
            }
            return 0;
        }

        public String getStatCode() {
            return statCode;
        }

        public void setAdaptPartner(int adaptPartner) {
            this.adaptPartner = adaptPartner;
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

        public void setDisplayPercent(int displayPercent) {
            this.displayPercent = displayPercent;
        }

        public void setInteractionType(int interactionType) {
            this.interactionType = interactionType;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public void setStatCode(String statCode) {
            this.statCode = statCode;
        }
    }

    /**
     * Also read by field name, from the keys "horizontal" and "vertical". There are no setters, so
     * only parsing fills them.
     */
    private ArrayList<AdLayoutStyleItemEntity> horizontal;
    private ArrayList<AdLayoutStyleItemEntity> vertical;

    /**
     * Uses the same non-storing empty-list fallback as the item's icon list.
     */
    public ArrayList<AdLayoutStyleItemEntity> getHorizontal() {
        return horizontal == null ? new ArrayList<AdLayoutStyleItemEntity>() : horizontal;
    }

    public ArrayList<AdLayoutStyleItemEntity> getVertical() {
        return vertical == null ? new ArrayList<AdLayoutStyleItemEntity>() : vertical;
    }

}
