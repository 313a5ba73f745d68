/*
 * Holds an ad settings block that Gson fills from JSON, with each field tied to its snake_case key
 * through @SerializedName. Most getters return the stored value as is, so an absent int key reads
 * as 0 and an absent String key as null. The getters that differ guard against missing data.
 * getShowTotal parses its text to an int and gives -1 on failure, and the object and list getters
 * replace null with an empty instance, some saving it in the field and some not. Only a few fields
 * have setters, which lets code adjust them after parsing.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.entity.FloatMyCenterConfig;
import com.torlebex.qmad.entity.ListenerBannerConfig;
import com.torlebex.qmad.entity.ReaderMenuAdConfigItem;
import com.torlebex.qmad.entity.TextLinkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so Gson uses the implicit no-arg one and every field starts at 0 or
 * null until a matching key is read.
 */
public class AdConfig {
    @SerializedName("brand_name_list")
    private List<String> brandNameList;
    @SerializedName("ad_click_limit")
    private String adClickLimit;
    /**
     * Several flags here, such as ecbudget_tag, bd_last_bid_switch and force_refresh, are Strings,
     * so they come back as raw text and any number in them must be parsed by the caller.
     */
    @SerializedName("ecbudget_tag")
    private String ecBudgetTag;
    @SerializedName("bd_last_bid_switch")
    private String bdLastBidSwitch;
    @SerializedName("ad_format")
    private String adFormat;
    /**
     * An int switch, unlike the String flags; a missing key reads as 0.
     */
    @SerializedName("cache_bid_switch")
    private int cacheBidSwitch;
    /**
     * Stored as text and exposed only through getShowTotal, which converts it to an int.
     */
    @SerializedName("show_total")
    private String showTotal;
    @SerializedName("comment_switch")
    private int commentSwitch;
    @SerializedName("comment_location")
    private int commentLocation;
    @SerializedName("ad_compliance")
    private String adCompliance;
    @SerializedName("update_interval")
    private int updateInterval;
    @SerializedName("force_refresh")
    private String forceRefresh;
    @SerializedName("flow_timeout")
    private String flowTimeOut;
    @SerializedName("bottom_refresh_second")
    private int bottomRefreshSecond;
    @SerializedName("auto_download_material")
    private String autoDownloadMaterial;
    @SerializedName("csj_live_title")
    private String csjLiveTitle;
    @SerializedName("csj_live_ad_style")
    private String csjLiveAdStyle;
    @SerializedName("call_back")
    private String callBack;
    @SerializedName("trigger_ad_enable")
    private String triggerAdEnable;
    @SerializedName("set_reward_name")
    private String setRewardName;
    @SerializedName("set_reward_amount")
    private int setRewardAmount;
    @SerializedName("close_ad_time")
    private int closeAdTime;
    @SerializedName("reward_type")
    private String rewardType;
    @SerializedName("partner_code_list")
    private List<Integer> partnerCodeList;
    @SerializedName("listen_coin_times")
    private int listenCoinTimes;
    @SerializedName("listen_coin_scene")
    private int listenCoinScene;
    /**
     * Both listen banner lists are filled in lazily by their getters, so once a getter has run the
     * field is never null.
     */
    @SerializedName("listen_banner_player")
    private List<ListenerBannerConfig> listenBannerPlayer;
    @SerializedName("listen_banner_catalog")
    private List<ListenerBannerConfig> listenBannerCatalog;
    @SerializedName("my_center")
    private FloatMyCenterConfig myCenterConfig;
    @SerializedName("text_config_list")
    private List<TextLinkConfig> textConfigList;
    @SerializedName("tag_config_list")
    private List<ReaderMenuAdConfigItem> readerMenuConfigList;
    /**
     * Plain int with a setter, so code can overwrite the parsed count.
     */
    @SerializedName("price_collect_cnt")
    private int priceCollectCnt;



    /**
     * The material and price cache settings are ints returned as stored, with no bounds check; an
     * absent key gives 0.
     */
    @SerializedName("material_cache_time")
    private int materialCacheTime;
    @SerializedName("material_cache_count")
    private int materialCacheCount;
    @SerializedName("price_cache_pool_count")
    private int priceCachePoolCount;

    /**
     * Safe-area rates come in pairs, a base key and a _horizontal_ variant, and each is read and
     * returned as a raw int.
     */
    @SerializedName("side_safe_width_rate")
    private int sideSafeWidthRate;

    @SerializedName("side_safe_width_horizontal_rate")
    private int sideSafeWidthHorizontalRate;


    @SerializedName("top_safe_height_rate")
    private int topSafeHeightRate;

    @SerializedName("top_safe_height_horizontal_rate")
    private int topSafeHeightHorizontalRate;


    @SerializedName("bottom_safe_height_rate")
    private int bottomSafeHeightRate;

    @SerializedName("bottom_safe_height_horizontal_rate")
    private int bottomSafeHeightHorizontalRate;


    public int getUpdateInterval() {
        return updateInterval;
    }

    /**
     * 是否展示汇总，无法解析时返回 -1
     */
    public int getShowTotal() {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a missing
        // key reads as -1. For example, "12" returns 12, while "1.5" returns -1 because decimals
        // are rejected.
        try {
            return Integer.parseInt(showTotal);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setCommentSwitch(int commentSwitch) {
        this.commentSwitch = commentSwitch;
    }

    public int getCommentSwitch() {
        return commentSwitch;
    }

    public void setCommentLocation(int commentLocation) {
        this.commentLocation = commentLocation;
    }

    /**
     * 获取书籍评论插屏位置
     */
    public int getCommentLocation() {
        return commentLocation;
    }

    /**
     * 是否展示合规语
     */
    public String getAdCompliance() {
        return adCompliance;
    }

    /**
     * 是否强制刷新
     */
    public String getForceRefresh() {
        return forceRefresh;
    }


    /**
     * 我的页面浮标配置
     */
    public FloatMyCenterConfig getMyCenterConfig() {
        // Creates a default config on the first call and stores it, so later calls return the same
        // object and changes made to it are kept.
        if (myCenterConfig == null){
            myCenterConfig = new FloatMyCenterConfig();
        }
        return myCenterConfig;
    }



    /**
     * 获取流量控制倒计时秒数
     */
    public String getFlowTimeOut() {
        // Returned as the raw String from flow_timeout; callers must parse it before using it as
        // seconds.
        return flowTimeOut;
    }

    /**
     * 底部广告刷新间隔秒数
     */
    public int getBottomRefreshSecond() {
        // Unlike flow_timeout, this value is already an int, and it is 0 when the key is missing.
        return bottomRefreshSecond;
    }

    /**
     * 是否自动下载
     */
    public String getAutoDownloadMaterial() {
        return autoDownloadMaterial;
    }

    /**
     * 全局广告链接h5是否开启返回过滤跳转
     */
    public String getCallBack() {
        return callBack;
    }

    /**
     * 是否需要生成trigger参数
     */
    public String getTriggerAdEnable() {
        return triggerAdEnable;
    }

    /**
     * 激励设定返回的名称
     */
    public String getSetRewardName() {
        return setRewardName;
    }

    /**
     * 激励设定返回的数量
     */
    public int getSetRewardAmount() {
        return setRewardAmount;
    }

    /**
     * 激励广告类型
     */
    public String getRewardType() {
        return rewardType;
    }

    public List<Integer> getPartnerCodeList() {
        // The empty list made for a null field is not stored, so each call gets a new one and
        // items added to it do not reach this config.
        if (partnerCodeList == null){
            return new ArrayList<>();
        }
        return partnerCodeList;
    }

    /**
     * 听书tab banner广告 目录
     */
    public List<ListenerBannerConfig> getListenBannerCatalog() {
        // Unlike getPartnerCodeList, the empty list is saved into the field, so adding to the
        // returned list changes this config.
        if (listenBannerCatalog == null) {
            listenBannerCatalog = new ArrayList<>();
        }
        return listenBannerCatalog;
    }

    /**
     * 听书播放器 广告
     */
    public List<ListenerBannerConfig> getListenBannerPlayer() {
        // Uses the same lazy storing as the catalog list.
        if (listenBannerPlayer == null) {
            listenBannerPlayer = new ArrayList<>();
        }
        return listenBannerPlayer;
    }


    /**
     * 听书金币自动领取阈值
     */
    public int getListenCoinTimes() {
        return listenCoinTimes;
    }

    /**
     * 听书金币自动领取场景
     */
    public int getListenCoinScene() {
        return listenCoinScene;
    }

    /**
     * 获取穿山甲直播样式
     */
    public String getCsjLiveAdStyle() {
        return csjLiveAdStyle;
    }

    /**
     * 获取穿山甲直播标题
     */
    public String getCsjLiveTitle() {
        return csjLiveTitle;
    }

    /**
     * 关闭广告时间
     */
    public int getCloseAdTime() {
        return closeAdTime;
    }

    /**
     * 比价收集次数
     */
    public int getPriceCollectCnt() {
        return priceCollectCnt;
    }

    public void setPriceCollectCnt(int priceCollectCnt) {
        this.priceCollectCnt = priceCollectCnt;
    }


    /**
     * 获取读者菜单入口运营配置
     */
    public List<ReaderMenuAdConfigItem> getReaderMenuConfigList() {
        // Returns a fresh empty list on each call when the field is null, as getPartnerCodeList
        // does.
        if (readerMenuConfigList == null) {
            return new ArrayList<>();
        }
        return readerMenuConfigList;
    }

    /**
     * 获取文本广告入口运营配置
     */
    public List<TextLinkConfig> getTextConfigList() {
        // Works like getReaderMenuConfigList: the empty list is not stored.
        if (textConfigList == null) {
            return new ArrayList<>();
        }
        return textConfigList;
    }

    public void setSetRewardAmount(int setRewardAmount) {
        this.setRewardAmount = setRewardAmount;
    }


    public void setSetRewardName(String setRewardName) {
        this.setRewardName = setRewardName;
    }



    /**
     * 广告点击限制
     */
    public String getAdClickLimit() {
        return adClickLimit;
    }


    /**
     * bd last bid 开关
     */
    public String getBdLastBidSwitch() {
        return bdLastBidSwitch;
    }


    /**
     * ecbudget 标签
     */
    public String getEcBudgetTag() {
        return ecBudgetTag;
    }

    /**
     * 获取投放格式
     */

    public String getAdFormat() {
        return adFormat;
    }

    /**
     * 是否后缓存竞价
     */
    public int getCacheBidSwitch() {
        return cacheBidSwitch;
    }

    public void setCacheBidSwitch(int cacheBidSwitch) {
        this.cacheBidSwitch = cacheBidSwitch;
    }


    public List<String> getBrandNameList() {
        // Uses the same non-storing empty-list fallback, written as a conditional expression.
        return brandNameList == null ? new ArrayList<>() : brandNameList;
    }


    public void setEcBudgetTag(String ecBudgetTag) {
        this.ecBudgetTag = ecBudgetTag;
    }

    public int getMaterialCacheTime() {
        return materialCacheTime;
    }

    public int getMaterialCacheCount() {
        return materialCacheCount;
    }

    public int getPriceCachePoolCount() {
        return priceCachePoolCount;
    }

    public int getSideSafeWidthRate() {
        return sideSafeWidthRate;
    }

    public int getSideSafeWidthHorizontalRate() {
        return sideSafeWidthHorizontalRate;
    }

    public int getTopSafeHeightRate() {
        return topSafeHeightRate;
    }

    public int getTopSafeHeightHorizontalRate() {
        return topSafeHeightHorizontalRate;
    }

    public int getBottomSafeHeightRate() {
        return bottomSafeHeightRate;
    }

    public int getBottomSafeHeightHorizontalRate() {
        return bottomSafeHeightHorizontalRate;
    }
}
