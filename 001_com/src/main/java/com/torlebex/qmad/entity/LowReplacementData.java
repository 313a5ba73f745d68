/*
 * Describes one replacement ad: what to show, the coin reward, and download-app details. Gson
 * fills it from JSON, and some fields can also be set in code. Most string getters turn null into
 * an empty string, so callers can use the values directly. SelfOperatorAd wraps it and reads its
 * image, app and privacy fields.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 自运营替换广告实体对象
 */
public class LowReplacementData implements INetEntity {

    /**
     * 广告 id
     */
    @SerializedName("ad_unit_id")
    private String adUnitId;

    /**
     * 被替换的广告联盟
     */
    @SerializedName("replace_type")
    private String replaceType;

    /**
     * 展示的素材类型
     */
    @SerializedName("display_image_type")
    private String displayImageType;

    /**
     * 展示的底部图片或视频地址
     */
    @SerializedName("display_image_url")
    private String displayImageUrl;

    /**
     * Has no setter and its getter returns the raw value, so it can be null.
     */
    @SerializedName("coin_scene")
    private String coinScene;

    /**
     * Mapped by its own field name, since it has no SerializedName.
     */
    private String url;

    /**
     * 展示次数
     */
    @SerializedName("coin_times")
    private int coinTimes;

    /**
     * 奖励阅读币数量
     */
    @SerializedName("coin_amount")
    private int coinAmount;

    // 以下是依赖过后的下载类广告属性

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("developer")
    private String developer;

    @SerializedName("privacy_policy")
    private String privacyPolicy;

    @SerializedName("permission_list")
    private String permissionList;

    @SerializedName("link_type")
    private String linkType;

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("deeplink")
    private String deeplink;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Every getter that turns null into an empty string gives callers a non-null value even when
     * the JSON left the field out.
     */
    public String getAdUnitId() {
        return adUnitId == null ? "" : adUnitId;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    /**
     * Unlike most getters, this returns null when the field is absent.
     */
    public String getCoinScene() {
        return coinScene;
    }

    /**
     * The coin counts have no setters, so only deserialization sets them; absent fields read as 0.
     */
    public int getCoinTimes() {
        return coinTimes;
    }

    public String getDeeplink() {
        return deeplink == null ? "" : deeplink;
    }

    public String getDeveloper() {
        return developer == null ? "" : developer;
    }

    public String getDisplayImageType() {
        return displayImageType == null ? "" : displayImageType;
    }

    public String getDisplayImageUrl() {
        return displayImageUrl == null ? "" : displayImageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl == null ? "" : downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getLinkType() {
        return linkType == null ? "" : linkType;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    /**
     * Returns the raw value, possibly null; SelfOperatorAd checks it for emptiness before using it
     * as a privacy URL.
     */
    public String getPermissionList() {
        return permissionList;
    }

    /**
     * Also returns the raw value, which SelfOperatorAd passes on unchanged.
     */
    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getReplaceType() {
        return replaceType == null ? "" : replaceType;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * Setters cover the ad, display and app fields but not coinScene, coinTimes or coinAmount.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDisplayImageType(String displayImageType) {
        this.displayImageType = displayImageType;
    }

    public void setDisplayImageUrl(String displayImageUrl) {
        this.displayImageUrl = displayImageUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setPermissionList(String permissionList) {
        this.permissionList = permissionList;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setReplaceType(String replaceType) {
        this.replaceType = replaceType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
