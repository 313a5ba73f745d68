package unnamed;

/**
 * One bid of the ad exchange (or a cached bid): the partner and slot that won, its price and ECPM,
 * and for cached bids the cache key, type and style.
 */
public class AdBid {
    private String requestId;
    private String adId;
    private String slotId;
    private String appId;
    private String priceType;
    private String partnerId;
    private int price;
    private String dealId;
    private int partnerCode;
    private String tagId;
    private String format;
    private String accessMode;
    private String cooperationMode;
    private int interactType;
    private String advCode;
    private String advSource;
    private int cachePrice;
    private int ecpm;
    private int cacheEcpm;
    private String bidKey;
    private int bidType;
    private String sourceCode;
    private String styleCode;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public int getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(int partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public String getCooperationMode() {
        return cooperationMode;
    }

    public void setCooperationMode(String cooperationMode) {
        this.cooperationMode = cooperationMode;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public String getAdvCode() {
        return advCode;
    }

    public void setAdvCode(String advCode) {
        this.advCode = advCode;
    }

    public String getAdvSource() {
        return advSource;
    }

    public void setAdvSource(String advSource) {
        this.advSource = advSource;
    }

    public int getCachePrice() {
        return cachePrice;
    }

    public void setCachePrice(int cachePrice) {
        this.cachePrice = cachePrice;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getCacheEcpm() {
        return cacheEcpm;
    }

    public void setCacheEcpm(int cacheEcpm) {
        this.cacheEcpm = cacheEcpm;
    }

    public String getBidKey() {
        return bidKey;
    }

    public void setBidKey(String bidKey) {
        this.bidKey = bidKey;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }
}
