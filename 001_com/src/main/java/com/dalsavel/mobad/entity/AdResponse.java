package com.dalsavel.mobad.entity;

import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.entity.bean.AnimateStyle;
import com.google.gson.annotations.SerializedName;

/**
 * 广告交易平台返回的广告（开屏、信息流），Gson 按 snake_case 字段名解析。
 * kmAdSlot 不来自服务端，由请求方在收到后放入。
 */
public class AdResponse {
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("tag_id")
    private String tagId;
    @SerializedName("ad_unit_id")
    private String adUnitId;
    @SerializedName("screen")
    private String screen;
    @SerializedName("shake_sense")
    private String shakeSense;
    @SerializedName("settlement_type")
    private String settlementType;
    @SerializedName("adtype")
    private String adtype;
    @SerializedName("advertiser")
    private String advertiser;
    @SerializedName("partner_code")
    private String partnerCode;
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("cooperation_mode")
    private String cooperationMode;
    @SerializedName("ab_test_group_id")
    private String abTestGroupId;
    @SerializedName("canary_group_id")
    private String canaryGroupId;
    @SerializedName("policy_id")
    private String policyId;
    @SerializedName("flow_group_id")
    private String flowGroupId;
    @SerializedName("access_mode")
    private String accessMode;
    @SerializedName("scene")
    private String scene;
    @SerializedName("ad_format")
    private String adFormat;
    @SerializedName("format_id")
    private String formatId;
    @SerializedName("match_ab")
    private String matchAb;
    @SerializedName("book_id")
    private String bookId;
    @SerializedName("start_mode")
    private String startMode;
    @SerializedName("creative_id")
    private String creativeId;
    @SerializedName("media_req_id")
    private String mediaReqId;
    @SerializedName("deal_id")
    private String dealId;
    @SerializedName("interact_type")
    private int interactType;
    @SerializedName("settlement_price")
    private int settlementPrice;
    @SerializedName("p1")
    private int p1;
    @SerializedName("bid_p1")
    private int bidP1;
    @SerializedName("bid_p2")
    private int bidP2;
    @SerializedName("f1")
    private int f1;
    @SerializedName("bid_f1")
    private int bidF1;

    /**
     * true 为投放（非竞价）广告，其事件不上报到日志服务
     */
    @SerializedName("delivery")
    private boolean delivery;
    @SerializedName("animate_style")
    private AnimateStyle animateStyle;
    @SerializedName("ads")
    private AdSelfOperateEntity ads;
    @SerializedName("naked_eye_video")
    private AdSelfOperateEntity.Video nakedEyeVideo;

    private transient KMAdSlot kmAdSlot;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getScreen() {
        return screen;
    }

    public String getShakeSense() {
        return shakeSense;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getCooperationMode() {
        return cooperationMode;
    }

    public String getAbTestGroupId() {
        return abTestGroupId;
    }

    public String getCanaryGroupId() {
        return canaryGroupId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getFlowGroupId() {
        return flowGroupId;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public String getScene() {
        return scene;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getFormatId() {
        return formatId;
    }

    public String getMatchAb() {
        return matchAb;
    }

    public String getBookId() {
        return bookId;
    }

    public String getStartMode() {
        return startMode;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getMediaReqId() {
        return mediaReqId;
    }

    public String getDealId() {
        return dealId;
    }

    public int getInteractType() {
        return interactType;
    }

    public int getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(int settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public int getP1() {
        return p1;
    }

    public void setP1(int p1) {
        this.p1 = p1;
    }

    public int getBidP1() {
        return bidP1;
    }

    public int getBidP2() {
        return bidP2;
    }

    public int getF1() {
        return f1;
    }

    public int getBidF1() {
        return bidF1;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public AnimateStyle getAnimateStyle() {
        return animateStyle;
    }

    public AdSelfOperateEntity.Video getNakedEyeVideo() {
        return nakedEyeVideo;
    }

    public AdSelfOperateEntity getAds() {
        return ads;
    }

    public KMAdSlot getKmAdSlot() {
        return kmAdSlot;
    }

    public void setKmAdSlot(KMAdSlot kmAdSlot) {
        this.kmAdSlot = kmAdSlot;
    }
}
