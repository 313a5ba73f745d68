/*
 * Maps the ad configuration JSON onto fields through Gson's @SerializedName keys and exposes them
 * through getters. A few getters supply fallbacks, and two turn raw switch strings into booleans.
 * Most switches and numbers arrive as Strings and pass through untouched, so callers parse them;
 * int fields read 0 when their key is absent. The nested CsjAuthOption has no getters of its own
 * and is read only through this class, whose auth getters return "" when the whole block is
 * missing.
 */
package com.torlebex.qmad.qmsdk.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * description ：广告配置数据
 */
public class AdInit {

    @SerializedName("is_show_ad")
    private String isShowAd;

    @SerializedName("voice_mode")
    private String voiceMode;

    @SerializedName("total_coin_count")
    private int totalCoinCount;

    @SerializedName("total_play_count")
    private int totalPlayCount;

    @SerializedName("voice_free_chapter_count")
    private String voiceFreeChapterCount;

    @SerializedName("reward_no_ad_time")
    private String rewardNoAdTime;

    @SerializedName("ad_local_filter_count")
    private String adLocalFilterCount;

    /**
     * 配置下行参数最大加价倍率
     */
    @SerializedName("multiple_max")
    private String multipleMax;

    /**
     * 配置下行参数最小加价倍率
     */
    @SerializedName("multiple_min")
    private String multipleMin;

    @SerializedName("al")
    private AppListConfigEntity alEntity;

    /**
     * 品牌名称开关
     */
    @SerializedName("brandname_switch")
    private String brandnameSwitch;

    @SerializedName("bd_multiple")
    private LastPriceMultiple bdMultiple;

    @Keep
    public static class CsjAuthOption {
        /**
         * Field names differ from their JSON keys ("scene", "coin", "switch", "product_id").
         * Renaming a field is harmless, but editing an annotation changes which key gets parsed.
         */
        @SerializedName("scene")
        private String coinScene;
        @SerializedName("coin")
        private String csjAuthCoin;

        /**
         * 授权开关
         */
        @SerializedName("switch")
        private String csjAuthSwitch;

        /**
         * 授权product_id
         */
        @SerializedName("product_id")
        private String authProductId;

    }

    /**
     * 穿山甲换币配置
     */
    @SerializedName("csj_byte_auth")
    private CsjAuthOption csjAuthCoinOption;

    @SerializedName("csj_order_switch")
    private String csjOrderSwitch;

    @SerializedName("csj_order_coin")
    private String csjOrderCoin;

    @SerializedName("reward_upper_limit")
    private String rewardUpperLimit;

    /**
     * 渠道配置
     */
    @SerializedName("partner_config")
    private Map<Integer, AdPartnerCodeEntity> partnerConfig;

    @SerializedName("multiple_switch")
    private String multipleSwitch;

    /**
     * 摇一摇入口
     */
    @SerializedName("shake_entrance")
    private int shakeEntrance;

    /**
     * 安装自动设置开关
     */
    @SerializedName("install_auto_set_switch")
    private int installAutoSwitch;

    /**
     * 监测时长，秒
     */
    @SerializedName("install_attribution_seconds")
    private int installAttributionSeconds;

    /**
     * 穿山甲直播插件配置
     */
    @SerializedName("csj_live_plugin")
    private String csjLivePlugin;

    @SerializedName("product_id")
    private String productId;

    /**
     * 观看视频开关
     * */
    @SerializedName("watch_vfn")
    private String watchVfn;

    public String getAdLocalFilterCount() {
        return adLocalFilterCount;
    }

    public AppListConfigEntity getAlEntity() {
        return alEntity;
    }

    public LastPriceMultiple getBdMultiple() {
        return bdMultiple;
    }

    public String getBrandnameSwitch() {
        return brandnameSwitch;
    }

    /**
     * This getter and the three after it return "" only when the whole auth block is absent. If
     * the block exists but lacks the inner key, the result is null, so callers still need a
     * null-safe check.
     */
    public String getCsjAuthCoin() {
        return csjAuthCoinOption != null ? csjAuthCoinOption.csjAuthCoin : "";
    }

    public String getAuthCoinScene() {
        return csjAuthCoinOption != null ? csjAuthCoinOption.coinScene : "";
    }

    public String getAuthProductId() {
        return csjAuthCoinOption != null ? csjAuthCoinOption.authProductId : "";
    }

    public String getCsjAuthSwitch() {
        return csjAuthCoinOption != null ? csjAuthCoinOption.csjAuthSwitch : "";
    }

    public String getCsjLivePlugin() {
        return csjLivePlugin == null ? "" : csjLivePlugin;
    }

    public String getCsjOrderCoin() {
        return csjOrderCoin;
    }

    public String getCsjOrderSwitch() {
        return csjOrderSwitch;
    }

    public int getInstallAttributionSeconds() {
        return installAttributionSeconds;
    }

    public int getInstallAutoSwitch() {
        return installAutoSwitch;
    }

    public String getIsShowAd() {
        return isShowAd;
    }

    public String getMultipleMax() {
        // A missing value becomes "0", so callers can parse the result without a null check. A
        // non-numeric string is passed through unchanged, and so is the value set through
        // setMultipleMax.
        return multipleMax == null?"0":multipleMax;
    }

    public String getMultipleMin() {
        return multipleMin == null?"0":multipleMin;
    }

    public String getMultipleSwitch() {
        return multipleSwitch;
    }

    /**
     * Returns the map as parsed, possibly null. Gson converts each JSON object key to an Integer,
     * so the payload's keys must be numeric strings such as "3".
     */
    public Map<Integer, AdPartnerCodeEntity> getPartnerConfig() {
        return partnerConfig;
    }

    public String getProductId() {
        return productId;
    }

    public String getRewardNoAdTime() {
        return rewardNoAdTime;
    }

    public String getRewardUpperLimit() {
        return rewardUpperLimit;
    }

    public int getShakeEntrance() {
        return shakeEntrance;
    }

    public int getTotalCoinCount() {
        return totalCoinCount;
    }

    public int getTotalPlayCount() {
        return totalPlayCount;
    }

    public String getVoiceFreeChapterCount() {
        return voiceFreeChapterCount;
    }

    public String getVoiceMode() {
        return voiceMode;
    }

    public String getWatchVfn(){
        return watchVfn;
    }

    /**
     * True only when the auth block exists and its coin string is neither null nor empty. The
     * separate switch field is not consulted, so a block with the switch on but an empty coin
     * still reads as disabled.
     */
    public boolean isCsjAuthEnable() {
        return csjAuthCoinOption != null && !TextUtils.isEmpty(csjAuthCoinOption.csjAuthCoin);
    }

    /**
     * Requires an exact match on "1". Null, "0", "true" and " 1" all give false; calling equals on
     * the literal avoids a NullPointerException when the switch is null.
     */
    public boolean isCsjOrderEnable() {
        return "1".equals(getCsjOrderSwitch());
    }

    /**
     * Setters exist for only part of the fields. The auth block, the order switch and coin,
     * partner config, install auto switch, reward and voice values have no setter here, so they
     * keep whatever Gson parsed.
     */
    public void setAdLocalFilterCount(String adLocalFilterCount) {
        this.adLocalFilterCount = adLocalFilterCount;
    }

    public void setAlEntity(AppListConfigEntity alEntity) {
        this.alEntity = alEntity;
    }

    public void setBdMultiple(LastPriceMultiple bdMultiple) {
        this.bdMultiple = bdMultiple;
    }

    public void setBrandnameSwitch(String brandnameSwitch) {
        this.brandnameSwitch = brandnameSwitch;
    }

    public void setInstallAttributionSeconds(int installAttributionSeconds) {
        this.installAttributionSeconds = installAttributionSeconds;
    }

    public void setIsShowAd(String isShowAd) {
        this.isShowAd = isShowAd;
    }

    public void setMultipleMax(String multipleMax) {
        this.multipleMax = multipleMax;
    }

    public void setMultipleMin(String multipleMin) {
        this.multipleMin = multipleMin;
    }

    public void setMultipleSwitch(String multipleSwitch) {
        this.multipleSwitch = multipleSwitch;
    }

    public void setShakeEntrance(int shakeEntrance) {
        this.shakeEntrance = shakeEntrance;
    }

    public void setWatchVfn(String watchVfn){
        this.watchVfn = watchVfn;
    }

}
