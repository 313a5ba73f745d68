/*
 * Holds the reporting fields of one ad event, built through the nested Builder. Callers chain
 * setter calls, and build() copies every builder field into a new AdEventBean through the private
 * constructor. Once the bean is built, only settlementPrice can be changed and extra key/value
 * pairs added through putEvent. The free-form event map is shared by reference between a builder
 * and every bean it builds, so writes through either side show up in the others.
 */
package com.dalsavel.mobad.util.encryption;

import java.util.HashMap;

public class AdEventBean {
    private String requestId;
    private String tagId;
    private String adUnitId;
    private String partnerCode;
    private String cooperationMode;
    private String abTestGroupId;
    private String canaryGroupId;
    private String policyId;
    private String flowGroupId;
    private String accessMode;
    private String scene;
    private String adFormat;
    private String formatId;
    private String matchAb;
    private String partnerId;
    private String adType;
    private String interactType;
    private String p1;

    private String bidP1;
    /**
     * Stays 0 when the builder never sets it, so a real 0 cannot be told apart from unset; the
     * same holds for bidF1.
     */
    private int f1;
    private int bidF1;
    private String settlementPrice;
    private String settlementType;
    private String bookId;
    private String startMode;

    private String creativeId;
    private String mediaReqId;

    /** 其他埋点数据 */
    private HashMap<String, String> eventMap;

    private String packageName;
    private String dealId;

    /**
     * Returns null both when the key is absent and when the map is null, which happens if the
     * builder was given setEventMap(null); a key stored with a null value also reads as null.
     */
    public String getEvent(String key) {
        if (eventMap != null) {
            return eventMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * Creates the map lazily only when it is null; otherwise it writes into the map taken from the
     * builder, so that builder and any other bean built from it see the new pair. A repeated key
     * overwrites the earlier value.
     */
    public void putEvent(String key, String value) {
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        eventMap.put(key, value);
    }

    /**
     * Copies fields one by one; unset strings stay null and the int fields stay 0. A new field has
     * to be added here, in the Builder and as a getter, or its value never reaches the bean.
     */
    private AdEventBean(Builder builder) {
        this.requestId = builder.requestId;
        this.tagId = builder.tagId;
        this.adUnitId = builder.adUnitId;
        this.partnerCode = builder.partnerCode;
        this.cooperationMode = builder.cooperationMode;
        this.abTestGroupId = builder.abTestGroupId;
        this.canaryGroupId = builder.canaryGroupId;
        this.policyId = builder.policyId;
        this.flowGroupId = builder.flowGroupId;
        this.accessMode = builder.accessMode;
        this.scene = builder.scene;
        this.adFormat = builder.adFormat;
        this.formatId = builder.formatId;
        this.matchAb = builder.matchAb;
        this.partnerId = builder.partnerId;
        this.adType = builder.adType;
        this.interactType = builder.interactType;
        this.p1 = builder.p1;
        this.bidP1 = builder.bidP1;
        this.f1 = builder.f1;
        this.bidF1 = builder.bidF1;
        this.settlementPrice = builder.settlementPrice;
        this.settlementType = builder.settlementType;
        this.bookId = builder.bookId;
        this.startMode = builder.startMode;
        this.creativeId = builder.creativeId;
        this.mediaReqId = builder.mediaReqId;
        // Takes the builder's map itself rather than a copy, which is why events set on the
        // builder after build() still reach this bean.
        this.eventMap = builder.eventMap;
        this.packageName = builder.packageName;
        this.dealId = builder.dealId;
    }

    public String getAbTestGroupId()
    {
        return abTestGroupId;
    }

    public String getAccessMode()
    {
        return accessMode;
    }

    public String getAdFormat()
    {
        return adFormat;
    }

    public String getAdType()
    {
        return adType;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public int getBidF1()
    {
        return bidF1;
    }

    public String getBidP1()
    {
        return bidP1;
    }

    public String getBookId()
    {
        return bookId;
    }

    public String getCanaryGroupId()
    {
        return canaryGroupId;
    }

    public String getCooperationMode()
    {
        return cooperationMode;
    }

    public String getCreativeId()
    {
        return creativeId;
    }

    public String getDealId()
    {
        return dealId;
    }

    /**
     * Returns the live map, not a copy, and it may be null; changing it changes this bean's events
     * and those of the builder that created it.
     */
    public HashMap<String, String> getEventMap()
    {
        return eventMap;
    }

    public int getF1()
    {
        return f1;
    }

    public String getFlowGroupId()
    {
        return flowGroupId;
    }

    public String getFormatId()
    {
        return formatId;
    }

    public String getInteractType()
    {
        return interactType;
    }

    public String getMatchAb()
    {
        return matchAb;
    }

    public String getMediaReqId()
    {
        return mediaReqId;
    }

    public String getP1()
    {
        return p1;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getPartnerCode()
    {
        return partnerCode;
    }

    public String getPartnerId()
    {
        return partnerId;
    }

    public String getPolicyId()
    {
        return policyId;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public String getScene()
    {
        return scene;
    }

    public String getSettlementPrice()
    {
        return settlementPrice;
    }

    public String getSettlementType()
    {
        return settlementType;
    }

    public String getStartMode()
    {
        return startMode;
    }

    public String getTagId()
    {
        return tagId;
    }

    /**
     * The only plain setter, so settlement price can be filled in after construction while every
     * other named field is fixed at build time.
     */
    public void setSettlementPrice(String settlementPrice)
    {
        this.settlementPrice = settlementPrice;
    }

    /**
     * Each setter stores its value and returns this, so calls chain in any order and a repeated
     * call keeps the last value. build() may be called more than once, and every bean produced
     * gets the same event map.
     */
    public static class Builder
    {
        private String requestId;
        private String tagId;
        private String adUnitId;
        private String partnerCode;
        private String cooperationMode;
        private String abTestGroupId;
        private String canaryGroupId;
        private String policyId;
        private String flowGroupId;
        private String accessMode;
        private String scene;
        private String adFormat;
        private String formatId;
        private String matchAb;
        private String partnerId;
        private String adType;
        private String interactType;
        private String p1;

        private String bidP1;
        private int f1;
        private int bidF1;
        private String settlementPrice;
        private String settlementType;
        private String bookId;
        private String startMode;

        private String creativeId;
        private String mediaReqId;

        /** 其他埋点数据 */
        private HashMap<String, String> eventMap = new HashMap<>();

        // 媒体包名
        private String packageName;
        private String dealId;

        public Builder()
        {

        }

        /**
         * Guards against a null map left by setEventMap(null) before adding the pair; a repeated
         * key replaces its value.
         */
        public Builder setEvent(String key, String value) {
            if (eventMap == null) {
                eventMap = new HashMap<>();
            }
            eventMap.put(key, value);
            return this;
        }
        public Builder abTestGroupId(String val)
        {
            abTestGroupId = val;
            return this;
        }

        public Builder accessMode(String val)
        {
            accessMode = val;
            return this;
        }

        public Builder adFormat(String val)
        {
            adFormat = val;
            return this;
        }

        public Builder adType(String val)
        {
            adType = val;
            return this;
        }

        public Builder adUnitId(String val)
        {
            adUnitId = val;
            return this;
        }

        public Builder bidF1(int val)
        {
            bidF1 = val;
            return this;
        }

        public Builder bidP1(String val)
        {
            bidP1 = val;
            return this;
        }

        public Builder bookId(String val)
        {
            bookId = val;
            return this;
        }

        /**
         * Can be called at any point; fields not set yet end up null or 0 in the bean.
         */
        public AdEventBean build()
        {
            return new AdEventBean(this);
        }

        public Builder canaryGroupId(String val)
        {
            canaryGroupId = val;
            return this;
        }

        public Builder cooperationMode(String val)
        {
            cooperationMode = val;
            return this;
        }

        public Builder creativeId(String val)
        {
            creativeId = val;
            return this;
        }

        public Builder dealId(String val)
        {
            dealId = val;
            return this;
        }

        public Builder f1(int val)
        {
            f1 = val;
            return this;
        }

        public Builder flowGroupId(String val)
        {
            flowGroupId = val;
            return this;
        }

        public Builder formatId(String val)
        {
            formatId = val;
            return this;
        }

        public Builder interactType(String val)
        {
            interactType = val;
            return this;
        }

        public Builder matchAb(String val)
        {
            matchAb = val;
            return this;
        }

        public Builder mediaReqId(String val)
        {
            mediaReqId = val;
            return this;
        }

        public Builder p1(String val)
        {
            p1 = val;
            return this;
        }

        public Builder packageName(String val)
        {
            packageName = val;
            return this;
        }

        public Builder partnerCode(String val)
        {
            partnerCode = val;
            return this;
        }

        public Builder partnerId(String val)
        {
            partnerId = val;
            return this;
        }

        public Builder policyId(String val)
        {
            policyId = val;
            return this;
        }

        public Builder requestId(String val)
        {
            requestId = val;
            return this;
        }

        public Builder scene(String val)
        {
            scene = val;
            return this;
        }

        /**
         * Replaces the current map by reference, discarding pairs added earlier through setEvent;
         * null is accepted and makes built beans start without a map until putEvent creates one.
         */
        public Builder setEventMap(HashMap<String, String> eventMap)
        {
            this.eventMap = eventMap;
            return this;
        }

        public Builder settlementPrice(String val)
        {
            settlementPrice = val;
            return this;
        }

        public Builder settlementType(String val)
        {
            settlementType = val;
            return this;
        }

        public Builder startMode(String val)
        {
            startMode = val;
            return this;
        }

        public Builder tagId(String val)
        {
            tagId = val;
            return this;
        }
    }
}
