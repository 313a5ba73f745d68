/*
 * Carries everything one ad request needs: size, timing, pricing, partner and routing ids,
 * tracking events and extra data, plus the bid and the per-network options assigned to it. Slots
 * are made through the nested AdSlotBuilder, whose build() passes each builder field through the
 * slot's setters and hands over the event and extra maps by reference. Once a bid is assigned, the
 * getters for cooperation mode, format, partner code, partner id, tag id and access mode answer
 * from the bid instead of the slot's own fields. clone() makes a shallow copy in which only the
 * event and extra maps are duplicated. getAdxCodeJson() builds a JSON string from the adx code
 * list and caches it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdPartnerRestrictEntity;
import com.torlebex.qmad.qmsdk.model.AdxCodeInfoEntity;
import com.torlebex.qmutil.TextUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告请求位置
 */
public class AdSlot implements Cloneable {
    public int height = 640;//广告请求期望高度，单位px
    public int width = 320;//广告请求期望宽度，单位px
    /**
     * Declared volatile so that a bid assigned on one thread is seen by readers on other threads.
     * While it is non-null, the bid-aware getters below return the bid's values and ignore the
     * matching slot fields.
     */
    public volatile AdBid bid;//分配给当前广告位的竞价
    /**
     * Held weakly so the slot does not keep a finished Activity alive. Read it through
     * getActivity(), which can return null once the Activity has been collected.
     */
    public WeakReference<Activity> activityRef;//Activity弱引用
    public Object mAdExtra;
    /**
     * The AtomicInteger is stored by reference, so every slot given the same instance sees the
     * others' updates. getMergeAdId() reads 0 while this field is null.
     */
    public AtomicInteger mergeAdId; //合单广告id
    /**
     * Null unless setAdxAdapters supplies a map, and putAdxAdapter does nothing until then.
     */
    public Map<String, AdxAdapter> adxAdapters;//adx适配器

    /**
     * Returns the live map, not a copy, so changes the caller makes land in this slot. It is null
     * until an event is put or a map is assigned.
     */
    public HashMap<String, String> getEventMap() {
        return eventMap;
    }

    /**
     * Returns null both when no event map exists yet and when the key is absent.
     */
    public String getEventValue(String key) {
        if (eventMap != null) {
            return eventMap.get(key);
        }
        return null;
    }

    /**
     * Like getEventMap, this returns the live map or null, never a copy.
     */
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public Object getExtra(String key) {
        if (extraMap != null) {
            return extraMap.get(key);
        }
        return null;
    }

    /**
     * Created lazily by putEvent and putAllEvents, or assigned by the builder. clone() copies it,
     * so a cloned slot can add events without touching the source.
     */
    public HashMap<String, String> eventMap;
    /**
     * The concrete type depends on who created the map. putExtra creates a ConcurrentHashMap,
     * while the builder and clone() supply a HashMap.
     */
    public Map<String, Object> extraMap;
    /**
     * Density-independent size, 0 until set. It is kept apart from width and height, and nothing
     * here converts between the two.
     */
    public float heightDp;
    public float widthDp;
    /**
     * Source list for getAdxCodeJson(), which reads it only while adxCodeJson is empty.
     */
    public List<AdxCodeInfoEntity> adxCodeInfoEntities;
    /**
     * Serves as the cache of getAdxCodeJson(). Once it is non-empty it is returned as is, even if
     * adxCodeInfoEntities changes later.
     */
    public String adxCodeJson;//adx代码信息列表的json
    public BaiduSlotOption baiduSlotOption;//百度广告的配置项
    public CsjSlotOption csjSlotOption;//穿山甲广告的配置
    /**
     * Boxed so that null can mean not specified, apart from true and false.
     */
    public Boolean coldBoot; //是否为冷启动请求
    public boolean autoPlay = true; // 视频广告是否自动播放
    public boolean supportDeepLink = true; // 支持deeplink跳转
    /**
     * Stays 0 until set. getTimeout() maps any value at or below 0 to 5000.
     */
    public int timeout;//广告请求超时时间 单位ms
    public int factor;
    public int groupAdFactor;
    public int floorPrice;//起投价
    public int price;//推荐eCPM出价
    public int rewardAmount;//实际激励阈值
    public String staticsCode;
    public String primeRit;//奇点代理广告位id
    public String flowGroupId;//流量群组id
    public String scene;//广告场景
    public String adecode;//联盟渠道号
    public String rewardName;//实际激励奖励名
    @SerializedName(value = "tag_id")
    public String tagId;//渠道广告位id
    @SerializedName(value = "adv_style")
    public String advStyle;//广告样式id
    public String adUnitId;//广告位ID
    public String policyIds;//投放策略ID
    public String wordPackageIds;
    public boolean disposed; //数据是否已被消耗
    public boolean pauseDownloadEnable; //暂停下载是否有效
    public Map<String, String> adxParams; // adx 透传参数
    public String ecBudgetPendantUrl;
    public String agileWord;
    public String canaryGroupId;//灰度策略id
    public String abTestGroupId;//abtest 实验组id
    public String order;
    @SerializedName(value = "match_ab")
    public String matchAb;
    public String carrier; //运营商
    public String gender; //性别
    public String bookId;
    public String requestId;//请求的唯一标识
    public int userActivateDay = -1;//用户激活天数
    /**
     * 0 means unset. getAdRequestCount() replaces it with 1 on the first read.
     */
    public int adRequestCount = 0;//客户端最大请求次数
    public int adSkipTime = 0;//自定义跳过按钮的展示时间
    public boolean firstInGroupAd;//是否群广告中第一条广告 true：是 false：否
    public boolean loadMore; //是否触发scroll加载更多信息 true: 是 false: 否
    public int groupAdType;//群广告类型
    /**
     * Only the value 2 turns cache bidding on, as tested in isCacheBidEnabled(). Any other number,
     * including the default 0, leaves it off.
     */
    public int cacheBidSwitch;//是否开启缓存竞价，2为开启
    public int shakeStatus = 2;//广告是否支持摇一摇能力
    @SerializedName(value = "access_mode")
    public String accessMode;// 流量接入方式
    @SerializedName(value = "cooperation_mode")
    public String cooperationMode;//合作方式
    @SerializedName(value = "partner_id")
    public String partnerId;//合作渠道id
    @SerializedName(value = "partner_restrict_info")
    public AdPartnerRestrictEntity partnerRestrictInfo;//渠道请求限制信息
    /**
     * Plain int. setPartnerCode(String) changes it only when the text parses as an integer.
     */
    public int partnerCode;//渠道号
    @SerializedName(value = "ad_format")
    public String adFormat;
    public String format;
    public AdDataConfig adDataConfig; // ssp new bid返回的属性集合

    /**
     * With a bid set, the bid's cooperation mode is returned even if this field holds a different
     * value. With bid null, the field is returned as stored, possibly null.
     */
    public String getCooperationMode() {
        if (getBid() != null) {
            return getBid().getCooperationMode();
        }
        return cooperationMode;
    }

    public String getFormat() {
        if (getBid() != null) {
            return getBid().getFormat();
        }
        return format;
    }

    public int getMergeAdId() {
        return mergeAdId == null ? 0 : mergeAdId.get();
    }

    public int getPartnerCode() {
        if (getBid() != null) {
            return getBid().getPartnerCode();
        }
        return partnerCode;
    }

    /**
     * The fallback path differs from the other bid-aware getters: a null partnerId comes back as
     * an empty string instead of null.
     */
    public String getPartnerId() {
        if (getBid() != null) {
            return getBid().getPartnerId();
        }
        return partnerId == null ? "" : partnerId;
    }

    /**
     * super.clone() copies every field by value, so bid, activityRef, mergeAdId, adxAdapters, the
     * lists, adxParams and rewardInfo stay shared with the source. Only eventMap and extraMap get
     * fresh HashMaps, so putEvent or putExtra on the clone leaves the source's maps alone.
     */
    @NonNull
    @Override
    public AdSlot clone() {
        AdSlot adSlot;
        try {
            adSlot = (AdSlot) super.clone();
            if (adSlot.eventMap != null) {
                adSlot.eventMap = new HashMap<>(adSlot.eventMap);
            }
            // A copied extraMap is always a HashMap, even when the source held a
            // ConcurrentHashMap. The clone's map therefore accepts null keys and values where the
            // source's map did not.
            if (adSlot.extraMap != null) {
                adSlot.extraMap = new HashMap<>(adSlot.extraMap);
            }
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run. If it does
            // run, the original object is returned and the caller shares all of its state.
            adSlot = this;
        }
        return adSlot;
    }


    /**
     * Example: a slot built with tagId "a" that is later given a bid returns the bid's tag id.
     * setTagId still changes only the field, and that field is seen again once the bid is set back
     * to null.
     */
    public String getTagId() {
        if (getBid() != null) {
            return getBid().getTagId();
        }
        return tagId;
    }

    public String getAccessMode() {
        if (getBid() != null) {
            return getBid().getAccessMode();
        }
        return accessMode;
    }

    /**
     * Created eagerly, so getRewardInfo() returns a non-null object unless this public field is
     * reassigned.
     */
    public RewardInfo rewardInfo = new RewardInfo();//激励视频透传参数
    public LiveRewardConfig liveRewardConfig;//直播间奖励配置

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public LiveRewardConfig getLiveRewardConfig() {
        return liveRewardConfig;
    }

    public void setLiveRewardConfig(LiveRewardConfig liveRewardConfig) {
        this.liveRewardConfig = liveRewardConfig;
    }

    /**
     * Coins a Pangle live-room ad gives for an order and for the account authorisation.
     */
    public static class LiveRewardConfig {
        public final boolean orderRewardEnabled;
        /**
         * Kept as the text passed in; nothing here parses or checks it.
         */
        public final String orderRewardGold;
        public final boolean authRewardAvailable;

        /**
         * All three values are final and fixed here, so no holder of a config can change them
         * after construction.
         */
        public LiveRewardConfig(boolean orderRewardEnabled, String orderRewardGold, boolean authRewardAvailable) {
            this.orderRewardEnabled = orderRewardEnabled;
            this.orderRewardGold = orderRewardGold;
            this.authRewardAvailable = authRewardAvailable;
        }

        public boolean isOrderRewardEnabled() {
            return orderRewardEnabled;
        }

        public String getOrderRewardGold() {
            return orderRewardGold;
        }

        public boolean isAuthRewardAvailable() {
            return authRewardAvailable;
        }
    }

    /**
     * Returns null when no Activity was set, after setActivity(null), or after the referenced
     * Activity has been garbage-collected.
     */
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Reading has a side effect: a stored 0 is replaced by 1 and kept. Example: after
     * setAdRequestCount(0), this returns 1 and the field now holds 1, while a stored 3 is returned
     * unchanged. Negative values are not adjusted.
     */
    public int getAdRequestCount() {
        if (adRequestCount == 0) {
            adRequestCount = 1;
        }
        return adRequestCount;
    }

    /**
     * Reads the raw accessMode and cooperationMode fields, not the bid-aware getters, so an
     * assigned bid does not change the result. Example: access "2" with cooperation "7" gives
     * true, and access "1" gives true whatever the cooperation mode. Access "2" with cooperation
     * "1" gives false.
     */
    public boolean isDirectAccess() {
        return ("2".equals(accessMode) && "7".equals(cooperationMode)) || "1".equals(accessMode);
    }

    /**
     * Also reads the raw fields. The result is true only for access mode "4" combined with
     * cooperation mode "1" or "6"; for example, "4" with "7" gives false.
     */
    public boolean isBannerAccess() {
        return "4".equals(accessMode) && ("1".equals(cooperationMode) || "6".equals(cooperationMode));
    }

    /**
     * Returns null both when no adapter map has been set and when the name has no entry.
     */
    public AdxAdapter getAdxAdapter(String name) {
        return adxAdapters != null ? adxAdapters.get(name) : null;
    }

    /**
     * The first call that finds adxCodeJson empty serializes the list and stores the result, so
     * later calls return the stored string without rebuilding it. Null comes back when there is
     * neither a cached string nor a non-empty list. An empty cached string counts as not cached.
     */
    public String getAdxCodeJson() {
        if (!TextUtils.isEmpty(adxCodeJson)) {
            return adxCodeJson;
        }
        if (adxCodeInfoEntities == null || adxCodeInfoEntities.isEmpty()) {
            return null;
        }
        // 只序列化partnerCode和tagId两个字段
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips every field whose name is neither partnerCode nor tagId, in the
                        // list elements and in any nested objects alike. Gson's default settings
                        // also drop fields whose value is null.
                        return !f.getName().equals("partnerCode") && !f.getName().equals("tagId");
                    }
                }).create();
        // Example: two entities, each with partnerCode and tagId set, give a JSON array of two
        // objects holding just those two keys. The string is then kept in the cache field.
        adxCodeJson = gson.toJson(adxCodeInfoEntities);
        return adxCodeJson;
    }

    /**
     * The adapter is ignored without any error when no map has been set. Call setAdxAdapters first
     * if the adapter should be kept.
     */
    public void putAdxAdapter(String name, AdxAdapter adxAdapter) {
        if (adxAdapters != null) {
            adxAdapters.put(name, adxAdapter);
        }
    }

    /**
     * 添加打点事件
     *
     * @param eventName 事件key
     * @param value     事件值
     * @return this
     */
    public AdSlot putEvent(String eventName, String value) {
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        // A repeated eventName overwrites the earlier value.
        eventMap.put(eventName, value);
        return this;
    }

    /**
     * 全量添加打点事件
     *
     * @param eventMap 打点事件
     * @return this
     */
    public AdSlot putAllEvents(Map<String, String> eventMap) {
        // When TextUtil.isEmpty reports the incoming map empty, nothing changes and no map is
        // created.
        if (TextUtil.isEmpty(eventMap)) {
            return this;
        }
        if (this.eventMap == null) {
            this.eventMap = new HashMap<>();
        }
        // Keys already present are overwritten by the incoming values. The entries are copied in,
        // and the caller's map itself is not kept.
        this.eventMap.putAll(eventMap);
        return this;
    }

    /**
     * 添加额外信息
     *
     * @param key   put key
     * @param value put value
     */
    public void putExtra(String key, Object value) {
        if (extraMap == null) {
            // A map created here is a ConcurrentHashMap, which throws NullPointerException for a
            // null key or value. A map assigned by the builder or copied by clone() is a HashMap
            // and accepts nulls.
            extraMap = new ConcurrentHashMap<>();
        }
        extraMap.put(key, value);
    }

    public void setAdDataConfig(AdDataConfig adDataConfig) {
        this.adDataConfig = adDataConfig;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public CsjSlotOption getCsjSlotOption() {
        return csjSlotOption;
    }

    public void setAdExtra(Object mAdExtra) {
        this.mAdExtra = mAdExtra;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getEcBudgetPendantUrl() {
        return ecBudgetPendantUrl;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setUserActivateDay(int userActivateDay) {
        this.userActivateDay = userActivateDay;
    }

    public void setPartnerRestrictInfo(AdPartnerRestrictEntity partnerRestrictInfo) {
        this.partnerRestrictInfo = partnerRestrictInfo;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAdRequestCount(int adRequestCount) {
        this.adRequestCount = adRequestCount;
    }

    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    public void setAdSkipTime(int adSkipTime) {
        this.adSkipTime = adSkipTime;
    }

    public void setWordPackageIds(String wordPackageIds) {
        this.wordPackageIds = wordPackageIds;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getFactor() {
        return factor;
    }

    public void setAdecode(String adecode) {
        this.adecode = adecode;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public void setAdvStyle(String advStyle) {
        this.advStyle = advStyle;
    }

    public String getFlowGroupId() {
        return flowGroupId;
    }

    public void setAdxAdapters(Map<String, AdxAdapter> adxAdapters) {
        this.adxAdapters = adxAdapters;
    }

    public void setAdxCodeInfoEntities(List<AdxCodeInfoEntity> adxCodeInfoEntity) {
        this.adxCodeInfoEntities = adxCodeInfoEntity;
    }

    /**
     * This getter turns null into an empty string, as do the getters for matchAb, adFormat,
     * adecode and carrier. Getters such as getScene or getOrder return null as stored.
     */
    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setAdxParams(Map<String, String> adxParams) {
        this.adxParams = adxParams;
    }


    public int getGroupAdFactor() {
        return groupAdFactor;
    }

    public void setAgileWord(String agileWord) {
        this.agileWord = agileWord;
    }

    public int getGroupAdType() {
        return groupAdType;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getHeight() {
        return height;
    }

    public void setBaiduSlotOption(BaiduSlotOption baiduSlotOption) {
        this.baiduSlotOption = baiduSlotOption;
    }

    public float getHeightDp() {
        return heightDp;
    }

    public void setBid(AdBid bid) {
        this.bid = bid;
    }

    public String getMatchAb() {
        return matchAb == null ? "" : matchAb;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCacheBidSwitch(int cacheBidSwitch) {
        this.cacheBidSwitch = cacheBidSwitch;
    }

    public String getOrder() {
        return order;
    }

    public void setCanaryGroupId(String canaryGroupId) {
        this.canaryGroupId = canaryGroupId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setColdBoot(Boolean coldBoot) {
        this.coldBoot = coldBoot;
    }

    public String getPolicyIds() {
        return policyIds;
    }

    public void setCooperationMode(String cooperationMode) {
        this.cooperationMode = cooperationMode;
    }

    public int getPrice() {
        return price;
    }

    public void setCsjSlotOption(CsjSlotOption csjSlotOption) {
        this.csjSlotOption = csjSlotOption;
    }

    public String getPrimeRit() {
        return primeRit;
    }

    public void setDisposed(boolean disposed) {
        this.disposed = disposed;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setEcBudgetPendantUrl(String ecBudgetPendantUrl) {
        this.ecBudgetPendantUrl = ecBudgetPendantUrl;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getScene() {
        return scene;
    }

    public void setFlowGroupId(String flowGroupId) {
        this.flowGroupId = flowGroupId;
    }

    public int getShakeStatus() {
        return shakeStatus;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getStaticsCode() {
        return staticsCode;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAbTestGroupId() {
        return abTestGroupId;
    }

    public void setGroupAdFactor(int groupAdFactor) {
        this.groupAdFactor = groupAdFactor;
    }

    public void setGroupAdType(int groupAdType) {
        this.groupAdType = groupAdType;
    }

    /**
     * Example: the builder leaves timeout at 0 unless it is given a positive value, so this
     * returns 5000. A stored 3000 is returned as 3000, and -1 also becomes 5000.
     */
    public int getTimeout() {
        return timeout <= 0 ? 5000 : timeout;
    }

    public AdDataConfig getAdDataConfig() {
        return adDataConfig;
    }

    public int getUserActivateDay() {
        return userActivateDay;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Object getAdExtra() {
        return mAdExtra;
    }

    public int getWidth() {
        return width;
    }

    public void setHeightDp(float heightDp) {
        this.heightDp = heightDp;
    }

    public String getAdFormat() {
        return adFormat == null ? "" : adFormat;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public void setFirstInGroupAd(boolean firstInGroupAd) {
        this.firstInGroupAd = firstInGroupAd;
    }

    public AdPartnerRestrictEntity getPartnerRestrictInfo() {
        return partnerRestrictInfo;
    }

    public String getWordPackageIds() {
        return wordPackageIds;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setMatchAb(String matchAb) {
        this.matchAb = matchAb;
    }

    public int getAdSkipTime() {
        return adSkipTime;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setMergeAdId(AtomicInteger mergeAdId) {
        this.mergeAdId = mergeAdId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Boolean getColdBoot() {
        return coldBoot;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getAdecode() {
        return adecode == null ? "" : adecode;
    }

    public void setPartnerCode(String partnerCodeStr) {
        // Integer.parseInt throws on null, empty or non-numeric text, and the catch then keeps the
        // previous code. Example: "15" stores 15, and a later "abc" keeps 15.
        try {
            this.partnerCode = Integer.parseInt(partnerCodeStr);
        } catch (Exception ex) {
            // 非数字时保留原值
        }
    }

    public String getAdvStyle() {
        return advStyle;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public boolean isFirstInGroupAd() {
        return firstInGroupAd;
    }

    public void setPauseDownloadEnable(boolean pauseDownloadEnable) {
        this.pauseDownloadEnable = pauseDownloadEnable;
    }

    public List<AdxCodeInfoEntity> getAdxCodeInfoEntities() {
        return adxCodeInfoEntities;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setPolicyIds(String policyIds) {
        this.policyIds = policyIds;
    }

    public boolean isPauseDownloadEnable() {
        return pauseDownloadEnable;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Map<String, String> getAdxParams() {
        return adxParams;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public void setPrimeRit(String primeRit) {
        this.primeRit = primeRit;
    }

    public String getAgileWord() {
        return agileWord;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the bid-aware getters, so a slot with a bid can show
        // values that differ from what getTagId() or getPartnerId() return. The bid itself appears
        // through its own toString().
        return "QMAdBaseSlot{" + "bookId='" + bookId + '\'' + ", partnerCode=" + partnerCode + ", partnerId='" + partnerId + '\'' + ", adUnitId='" + adUnitId + '\'' + ", cooperationMode='" + cooperationMode + '\'' + ", accessMode='" + accessMode + '\'' + ", tagId='" + tagId + '\'' + ", format='" + format + '\'' + ", order='" + order + '\'' + ", adRequestCount=" + adRequestCount + ", timeout=" + timeout + ", bid=" + bid + ", price=" + price + ", floorPrice=" + floorPrice + ", factor=" + factor + '}';
    }

    public BaiduSlotOption getBaiduSlotOption() {
        return baiduSlotOption;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public AdBid getBid() {
        return bid;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public boolean isCacheBidEnabled() {
        return cacheBidSwitch == 2;
    }

    public void setAbTestGroupId(String abTestGroupId) {
        this.abTestGroupId = abTestGroupId;
    }

    public void setShakeStatus(int shakeStatus) {
        this.shakeStatus = shakeStatus;
    }

    public String getCanaryGroupId() {
        return canaryGroupId;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setStaticsCode(String staticsCode) {
        this.staticsCode = staticsCode;
    }

    public String getCarrier() {
        return carrier == null ? "" : carrier;
    }

    /**
     * Always wraps the argument, even null, so activityRef is non-null after this call and
     * getActivity() decides whether an Activity is available.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setSupportDeepLink(boolean supportDeepLink) {
        this.supportDeepLink = supportDeepLink;
    }

    /**
     * Collects request settings in public fields with chainable setters. Each build() call creates
     * a new AdSlot, but the event and extra maps are passed by reference. Slots built from one
     * builder therefore share those maps with the builder and with each other.
     */
    public static final class AdSlotBuilder {
        public String tagId;//渠道广告位id
        public String adUnitId;//广告位ID
        public int partnerCode;//渠道号
        public String partnerId;//渠道id
        public int width = 320;
        public int height = 640;
        public boolean supportDeepLink = true;
        public boolean autoPlay = true;
        /**
         * -1 marks the timeout as not set. build() copies only positive values, so the slot's own
         * field stays at 0.
         */
        public int timeout = -1;
        public String staticsCode;
        public String accessMode;//流量接入方式
        public String adType;
        public String cooperationMode;//合作方式
        public String order;
        public String matchAb;
        public int adRequestCount;
        public String wordPackageIds;
        public int price;
        public String primeRit;//奇点代理广告位id
        public String format;
        /**
         * Starts as an empty HashMap, so build() normally hands a map to the slot. After
         * setEventMap(null), build() leaves the slot's eventMap null.
         */
        public HashMap<String, String> eventMap = new HashMap<>();
        /**
         * Same as eventMap: it starts empty, and setExtraMap(null) makes build() leave the slot's
         * extraMap null.
         */
        public Map<String, Object> extraMap = new HashMap<>();
        public AdPartnerRestrictEntity partnerRestrictInfo;//渠道请求限制信息
        public Activity activity;
        public Object adExtra;
        public AdBid bid;
        public BaiduSlotOption baiduSlotOption;//百度广告的配置项
        public Boolean coldBoot;//是否为冷启动请求
        public int factor;
        public int groupAdFactor;
        public int floorPrice;//起投价
        public String flowGroupId;//流量群id
        public String bookId;//书籍id
        public int shakeStatus = 2;
        public AtomicInteger mergeAdId; //合单广告id
        public List<AdxCodeInfoEntity> adxCodeInfoEntities;//adx对象
        public String policyIds;//投放策略ID
        public String abTestGroupId; //abtest 实验组id
        public String canaryGroupId;//灰度策略id
        public Map<String, String> adxParams; // adx 透传参数
        public String adFormat;
        public String carrier;
        public int userActivateDay = -1;
        public String scene;
        public int adSkipTime;//自定义跳过按钮的展示时间
        public String rewardName;//实际激励奖励名
        public int rewardAmount;//实际激励阈值
        public String gender;//性别
        public AdDataConfig adDataConfig;
        public String advType;
        /**
         * Filled by setAdecode and passed to the slot's setAdecode in build().
         */
        public String adxCode;// 联盟渠道号
        public String word;
        public String requestId;

        public static AdSlotBuilder newBuilder() {
            return new AdSlotBuilder();
        }

        public AdSlotBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdSlotBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdSlotBuilder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public AdSlotBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public AdSlotBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }


        public AdSlotBuilder setStaticsCode(String staticsCode) {
            this.staticsCode = staticsCode;
            return this;
        }

        public AdSlotBuilder setCooperationMode(String cooperationMode) {
            this.cooperationMode = cooperationMode;
            return this;
        }

        public AdSlotBuilder setTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        /**
         * Returns an empty string for a null access mode.
         */
        public String getAccessMode() {
            return accessMode == null ? "" : accessMode;
        }

        public AdSlotBuilder setColdBoot(Boolean coldBoot) {
            this.coldBoot = coldBoot;
            return this;
        }

        public AdSlotBuilder setOrder(String order) {
            this.order = order;
            return this;
        }

        public AdSlotBuilder setMatchAb(String matchAb) {
            this.matchAb = matchAb;
            return this;
        }

        public AdSlotBuilder setAdRequestCount(int adRequestCount) {
            this.adRequestCount = adRequestCount;
            return this;
        }

        public AdSlotBuilder setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
            return this;
        }

        public AdSlotBuilder setFormat(String format) {
            this.format = format;
            return this;
        }


        public AdSlotBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AdSlotBuilder setAdExtra(Object adExtra) {
            this.adExtra = adExtra;
            return this;
        }

        public AdSlotBuilder setEventMap(HashMap<String, String> eventMap) {
            this.eventMap = eventMap;
            return this;
        }


        public AdSlotBuilder setFactor(int factor) {
            this.factor = factor;
            return this;
        }

        public AdSlotBuilder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }


        public AdSlotBuilder setFlowGroupId(String flowGroupId) {
            this.flowGroupId = flowGroupId;
            return this;
        }

        public AdSlotBuilder setGroupAdFactor(int groupAdFactor) {
            this.groupAdFactor = groupAdFactor;
            return this;
        }

        public AdSlotBuilder setExtraMap(Map<String, Object> extraMsg) {
            this.extraMap = extraMsg;
            return this;
        }

        public AdSlotBuilder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public AdSlotBuilder setShakeStatus(int status) {
            this.shakeStatus = status;
            return this;
        }

        public AdSlotBuilder setMergeAdId(AtomicInteger mergeAdId) {
            this.mergeAdId = mergeAdId;
            return this;
        }


        public AdSlotBuilder setPartnerCode(int partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public AdSlotBuilder setPartnerRestrictInfo(AdPartnerRestrictEntity adPartnerRestrictEntity) {
            this.partnerRestrictInfo = adPartnerRestrictEntity;
            return this;
        }

        public AdSlotBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public AdSlotBuilder setPolicyIds(String policyIds) {
            this.policyIds = policyIds;
            return this;
        }

        public AdSlotBuilder setPrice(int price) {
            this.price = price;
            return this;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public AdSlotBuilder setAbTestGroupId(String abTestGroupId) {
            this.abTestGroupId = abTestGroupId;
            return this;
        }


        public AdSlotBuilder setBid(AdBid bid) {
            this.bid = bid;
            return this;
        }


        public AdSlotBuilder setBaiduSlotOption(BaiduSlotOption baiduSlotOption) {
            this.baiduSlotOption = baiduSlotOption;
            return this;
        }


        public AdSlotBuilder setCanaryGroupId(String canaryGroupId) {
            this.canaryGroupId = canaryGroupId;
            return this;
        }

        public AdSlotBuilder setAdSkipTime(int adSkipTime) {
            this.adSkipTime = adSkipTime;
            return this;
        }

        public AdSlotBuilder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public AdSlotBuilder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public AdSlotBuilder setAdFormat(String adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        public AdSlotBuilder setUserActivateDay(int userActivateDay) {
            this.userActivateDay = userActivateDay;
            return this;
        }

        public AdSlotBuilder setAdecode(String adecode) {
            this.adxCode = adecode;
            return this;
        }

        public AdSlotBuilder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public AdSlotBuilder setAccessMode(String accessMode) {
            this.accessMode = accessMode;
            return this;
        }

        public AdSlotBuilder setGender(String gender) {
            this.gender = gender;
            return this;
        }


        public AdSlotBuilder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public AdSlotBuilder setAdType(String type) {
            this.adType = type;
            return this;
        }

        public AdSlotBuilder setWordPackageIds(String wordPackageIds) {
            this.wordPackageIds = wordPackageIds;
        return this;
        }

        public AdSlotBuilder setAdDataConfig(AdDataConfig adDataConfig) {
            this.adDataConfig = adDataConfig;
            return this;
        }

        public AdSlotBuilder setAdvType(String adv_type) {
            this.advType = adv_type;
            return this;
        }

        public AdSlotBuilder setAdxCodeInfoEntities(List<AdxCodeInfoEntity> adxCodeInfoEntity)   
        {
            this.adxCodeInfoEntities = adxCodeInfoEntity;
            return this;
        }

        public AdSlotBuilder setAdxParams(Map<String, String> adxParams) 
        {
            this.adxParams = adxParams;
            return this;
        }


        public AdSlotBuilder setWord(String word)
        {
            this.word = word;
            return this;
        }

        /**
         * Creates a fresh HashMap if setEventMap(null) cleared the map. A repeated key overwrites
         * the earlier value.
         */
        public AdSlotBuilder putEvent(String key, String value) {
            if (eventMap == null) {
                eventMap = new HashMap<>();
            }
            eventMap.put(key, value);
            return this;
        }

        /**
         * Takes only String values, although the map holds Objects. setExtraMap can supply values
         * of any type.
         */
        public AdSlotBuilder putExtra(String key, String value) {
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(key, value);
            return this;
        }

        public AdSlotBuilder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public String getRequestId() {
            return requestId;
        }

        public AdSlot build() {
            AdSlot adSlot = new AdSlot();
            adSlot.setPrimeRit(primeRit);
            adSlot.setMergeAdId(mergeAdId);
            adSlot.setWidth(width);
            adSlot.setHeight(height);
            adSlot.setSupportDeepLink(supportDeepLink);
            adSlot.setAutoPlay(autoPlay);
            // Skipping non-positive values keeps the slot's timeout at 0, which getTimeout()
            // reports as 5000.
            if (timeout > 0) {
                adSlot.setTimeout(timeout);
            }
            adSlot.setStaticsCode(staticsCode);
            adSlot.setAccessMode(accessMode);
            adSlot.setBid(bid);
            adSlot.setBaiduSlotOption(baiduSlotOption);
            adSlot.setColdBoot(coldBoot);
            adSlot.setFormat(format);
            adSlot.setAdExtra(adExtra);
            // Called even when activity is null, so every built slot has a non-null weak
            // reference.
            adSlot.setActivity(activity);
            adSlot.setAdxCodeInfoEntities(adxCodeInfoEntities);
            adSlot.setFloorPrice(floorPrice);
            adSlot.setBookId(bookId);
            // The int is turned into text and parsed back by the slot's setter. The text of an int
            // always parses, so the code arrives unchanged; for example, 0 stays 0.
            adSlot.setPartnerCode(String.valueOf(partnerCode));
            adSlot.setPartnerId(partnerId);
            adSlot.setAdUnitId(adUnitId);
            adSlot.setCooperationMode(cooperationMode);
            adSlot.setTagId(tagId);
            adSlot.setOrder(order);
            adSlot.setAdRequestCount(adRequestCount);
            adSlot.setPrice(price);
            adSlot.setPartnerRestrictInfo(partnerRestrictInfo);
            adSlot.setAbTestGroupId(abTestGroupId);
            adSlot.setCanaryGroupId(canaryGroupId);
            adSlot.setPolicyIds(policyIds);
            adSlot.setScene(scene);
            adSlot.setAdxParams(adxParams);
            adSlot.setAdFormat(adFormat);
            adSlot.setMatchAb(matchAb);
            adSlot.setFlowGroupId(flowGroupId);
            adSlot.setFactor(factor);
            adSlot.setGroupAdFactor(groupAdFactor);
            adSlot.setAdecode(adxCode);
            adSlot.setCarrier(carrier);
            adSlot.setUserActivateDay(userActivateDay);
            adSlot.setAdSkipTime(adSkipTime);
            adSlot.setGender(gender);
            adSlot.setAdDataConfig(adDataConfig);
            adSlot.setShakeStatus(shakeStatus);
            adSlot.setRewardName(rewardName);
            adSlot.setRewardAmount(rewardAmount);
            adSlot.setWordPackageIds(wordPackageIds);
            adSlot.setRequestId(requestId);
            // The maps are assigned, not copied, so a later putEvent or putExtra on this builder
            // also shows up in every slot it has built. A null map is skipped, and the slot's
            // field stays null until the slot's own putEvent or putExtra creates a map.
            if (eventMap != null) {
                AdSlot.assignEventMap(adSlot, eventMap);
            }
            if (extraMap != null) {
                AdSlot.assignExtraMap(adSlot, extraMap);
            }
            return adSlot;
        }
    }

    /**
     * Stores the given map itself in the slot and returns that same map. The raw types let any
     * HashMap through without checking its key and value types.
     */
    public static HashMap assignEventMap(AdSlot adSlot, HashMap eventMap) {
        adSlot.eventMap = eventMap;
        return eventMap;
    }

    /**
     * Stores the given map itself as the slot's extraMap and returns it. As with assignEventMap,
     * the raw types let any map through.
     */
    public static Map assignExtraMap(AdSlot adSlot, Map extraMsg) {
        adSlot.extraMap = extraMsg;
        return extraMsg;
    }
}
