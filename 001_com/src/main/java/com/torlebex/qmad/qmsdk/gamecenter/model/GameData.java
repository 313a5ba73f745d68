/*
 * Gson-mapped entity for one game entry in a module's game list. Snake_case JSON keys are mapped
 * to fields through @SerializedName. The action field picks how a click is meant to be handled,
 * with values named by the ACTION_ constants. A nested Applet carries the mini-program data.
 */
package com.torlebex.qmad.qmsdk.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏实体
 *
 */
public class GameData {
    /**
     * Values for the action field; no code here checks action against them, so an unlisted value
     * from JSON is stored as it is.
     */
    public static final int ACTION_WEB = 2;
    public static final int ACTION_DOWNLOAD = 3;
    public static final int ACTION_DEEPLINK = 4;
    public static final int ACTION_MINI_PROGRAM = 5;
    public static final int ACTION_INNER_LINK = 6;

    private String id;
    @SerializedName("bg_icon")
    private String bgIconUrl;
    @SerializedName("resource_type")
    private int resourceType; // 游戏渠道
    @SerializedName("partner_code")
    private int partnerCode; // 渠道商码
    @SerializedName("icon")
    private String iconUrl; // 游戏 Icon
    private String title; // 游戏名称
    @SerializedName("sub_title")
    private String subTitle; // 副标题
    /**
     * Null when the key is absent; callers should check before iterating.
     */
    private List<String> tags; // 类型
    @SerializedName("sort_id")
    private String sortId; // 排序
    @SerializedName("btn_name")
    private String btnText; // 按钮文案(下载,安装等)
    private int action; // 行为类型：2.WEB；3.下载；4.Deeplink；5.小程序；6.内链
    /**
     * False until set, whether by setExposed or by a matching key in the JSON.
     */
    private boolean isExposed; // 是否曝光
    @SerializedName("target_url")
    private String targetUrl; // 点击跳转的游戏URL
    @SerializedName("deeplink_url")
    private String deeplinkUrl; // deeplink
    /**
     * Expected to be filled for action 5 (ACTION_MINI_PROGRAM); null when the JSON has no "applet"
     * object.
     */
    private Applet applet;

    public int getAction() {
        return action;
    }

    public Applet getApplet() {
        return applet;
    }

    public String getBgIconUrl() {
        return bgIconUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getPartnerCode() {
        return partnerCode;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this entity.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExposed() {
        return isExposed;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setApplet(Applet applet) {
        this.applet = applet;
    }

    public void setBgIconUrl(String bgIconUrl) {
        this.bgIconUrl = bgIconUrl;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * Marks the entry as exposed; there is no check against repeats, so callers decide whether an
     * exposure was already counted.
     */
    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPartnerCode(int partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * 小程序实体
     */
    public static class Applet {
        /**
         * Read from the "original_id" key; path has no annotation and so maps from "path".
         */
        @SerializedName("original_id")
        private String originalId;
        private String path;

        public String getOriginalId() {
            return originalId;
        }

        public String getPath() {
            return path;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
