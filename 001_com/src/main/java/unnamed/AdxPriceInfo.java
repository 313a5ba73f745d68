package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The exchange's price for a slot: a fixed price (type 1) or a bid price (type 2), each with its
 * deal id.
 */
public class AdxPriceInfo {
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("slot_id")
    private String slotId;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("price_type")
    private String priceType;
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("fixed_price")
    private String fixedPrice;
    @SerializedName("fixed_deal_id")
    private String fixedDealId;
    @SerializedName("bid_price")
    private String bidPrice;
    @SerializedName("bid_deal_id")
    private String bidDealId;

    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public String getAdId() {
        return adId == null ? "" : adId;
    }

    public String getSlotId() {
        return slotId == null ? "" : slotId;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String getPriceType() {
        return priceType == null ? "" : priceType;
    }

    public String getPartnerId() {
        return partnerId == null ? "" : partnerId;
    }

    public String getFixedPrice() {
        return fixedPrice == null ? "" : fixedPrice;
    }

    public String getFixedDealId() {
        return fixedDealId == null ? "" : fixedDealId;
    }

    public String getBidPrice() {
        return bidPrice == null ? "" : bidPrice;
    }

    public String getBidDealId() {
        return bidDealId == null ? "" : bidDealId;
    }
}
