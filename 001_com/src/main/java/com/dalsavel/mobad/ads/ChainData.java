/*
 * Holds the descriptive and attribution fields of one aggregated ad, such as app identity,
 * download and landing URLs, deeplinks, partner attribution ids and test-group tags. A ChainData
 * is filled either directly through its setters or by chaining calls on the nested Builder and
 * then calling build, which copies each of the builder's 28 fields into a fresh instance. No field
 * is validated or defaulted, so anything left unset reads back as null.
 */
package com.dalsavel.mobad.ads;

import java.util.ArrayList;

/**
 * @Description 广告聚合数据类
 */
public class ChainData {

    //广告唯一标识
    private String adUnitId;

    //应用ico图标地址
    private String appIcon;

    //app的名称
    private String appName;

    //小程序的AppId
    private String appletOriginalId;

    //app的包名
    private String packageName;

    //app包的下载地址
    private String downloadUrl;

    //app的详细描述
    private String description;

    //点击广告的跳转地址
    private String targetUrl;

    //媒体自定义的应用介绍页地址
    private String privacyPolicy;

    //二方投放深度链接
    private String deeplinkUrl;

    //对接广告源
    private String adSource;

    //小程序路径
    private String appletPath;

    //app版本
    private String appVersion;

    //soc广告专用,点击跳转的deeplink地址
    private String buttonDeeplinkUrl;

    //soc广告专用,点击跳转的落地页
    private String buttonTargetUrl;

    //一方投放跳转应用市场地址
    private String marketUrl;

    //app权限列表.soc广告专用
    private String permissionList;

    //有饭dealId,用于有饭平台归因
    private String dealId;

    //有饭partnerId,用于有饭平台归因
    private String partnerId;

    //有饭partnerCode,用于有饭平台归因
    private String partnerCode;

    //开启直下功能所需MD5,用于客户端校验
    private String appMd5;

    //第三方归因监测url列表
    private ArrayList<String> thirdAttributionUrls;

    //广告主app功能点描述
    private String appFunctionDesc;

    //标签ID
    private String tagId;

    //abTest标签值
    private String abTestGroupId;

    //流量命中规则Id
    private String flowGroupId;

    //金丝雀标识
    private String canaryGroupId;

    //策略Id
    private String policyId;

    /**
     * Leaves every field null; build starts from this state and assigns each field through the
     * public setters, so a field the builder never received stays null.
     */
    public ChainData() {
    }


    /**
     * Getters return the stored reference unchanged: unlike AdError there is no null-to-empty
     * conversion, so callers must null-check values such as the group ids before using them.
     */
    public String getAbTestGroupId() {
        return abTestGroupId;
    }

    /**
     * Set by setAdSource or copied from Builder.setAdSource during build; null for an ad built
     * without it.
     */
    public String getAdSource() {
        return adSource;
    }

    /**
     * Returns the ad unit id exactly as given; build copies it from Builder.setAdUnitId, and a
     * later setAdUnitId call on this object replaces it.
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppFunctionDesc() {
        return appFunctionDesc;
    }

    public String getAppIcon() {
        return appIcon;
    }

    /**
     * Returns the MD5 string as stored; this class performs no hashing or format check, so an
     * empty or malformed value passes through unchanged.
     */
    public String getAppMd5() {
        return appMd5;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * appletOriginalId and appletPath are stored separately; neither getter checks that the other
     * is present.
     */
    public String getAppletOriginalId() {
        return appletOriginalId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    /**
     * The button deeplink and button landing page are kept apart from deeplinkUrl and targetUrl;
     * setting one pair never touches the other.
     */
    public String getButtonDeeplinkUrl() {
        return buttonDeeplinkUrl;
    }

    public String getButtonTargetUrl() {
        return buttonTargetUrl;
    }

    public String getCanaryGroupId() {
        return canaryGroupId;
    }

    /**
     * dealId, partnerId and partnerCode are three independent strings; nothing here requires them
     * to be set together, so any one may be null while the others are set.
     */
    public String getDealId() {
        return dealId;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returned as stored; no URL parsing or encoding happens here, so a malformed address reaches
     * the caller unchanged.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFlowGroupId() {
        return flowGroupId;
    }

    /**
     * In the builder path this is filled by Builder.setMarkUrl, the only builder setter whose name
     * differs from the field it sets.
     */
    public String getMarketUrl() {
        return marketUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPermissionList() {
        return permissionList;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     * tagId, abTestGroupId, flowGroupId, canaryGroupId and policyId are plain strings kept as
     * received; this class does not parse or compare them.
     */
    public String getTagId() {
        return tagId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Returns the same list instance that was stored, not a copy, so adding to or clearing it
     * changes this object and any other ChainData built from the same Builder.
     */
    public ArrayList<String> getThirdAttributionUrls() {
        return thirdAttributionUrls;
    }

    /**
     * Setters store the argument without checks; null, empty or duplicate values are accepted and
     * simply replace the previous value.
     */
    public void setAbTestGroupId(String abTestGroupId) {
        this.abTestGroupId = abTestGroupId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAppFunctionDesc(String appFunctionDesc) {
        this.appFunctionDesc = appFunctionDesc;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppletOriginalId(String appletOriginalId) {
        this.appletOriginalId = appletOriginalId;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    public void setButtonDeeplinkUrl(String buttonDeeplinkUrl) {
        this.buttonDeeplinkUrl = buttonDeeplinkUrl;
    }

    public void setButtonTargetUrl(String buttonTargetUrl) {
        this.buttonTargetUrl = buttonTargetUrl;
    }

    public void setCanaryGroupId(String canaryGroupId) {
        this.canaryGroupId = canaryGroupId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFlowGroupId(String flowGroupId) {
        this.flowGroupId = flowGroupId;
    }

    /**
     * Receives the value given to Builder.setMarkUrl during build; calling it directly replaces
     * what build copied.
     */
    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPermissionList(String permissionList) {
        this.permissionList = permissionList;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getThirdAttributionUrls.
     */
    public void setThirdAttributionUrls(ArrayList<String> thirdAttributionUrls) {
        this.thirdAttributionUrls = thirdAttributionUrls;
    }

    /**
     * Accumulates the same 28 fields as ChainData in its own private copies, so values can be
     * supplied in any order and a ChainData is only created when build is called.
     */
    public static class Builder {

        //广告唯一标识
        private String adUnitId;

        //应用ico图标地址
        private String appIcon;

        //app的名称
        private String appName;

        //小程序的AppId
        private String appletOriginalId;

        //app的包名
        private String packageName;

        //app包的下载地址
        private String downloadUrl;

        //app的详细描述
        private String description;

        //点击广告的跳转地址
        private String targetUrl;

        //媒体自定义的应用介绍页地址
        private String privacyPolicy;

        //二方投放深度链接
        private String deeplinkUrl;

        //对接广告源
        private String adSource;

        //小程序路径
        private String appletPath;

        //app版本
        private String appVersion;

        //soc广告专用,点击跳转的deeplink地址
        private String buttonDeeplinkUrl;

        //soc广告专用,点击跳转的落地页
        private String buttonTargetUrl;

        //一方投放跳转应用市场地址
        private String marketUrl;

        //app权限列表.soc广告专用
        private String permissionList;

        //有饭dealId,用于有饭平台归因
        private String dealId;

        //有饭partnerId,用于有饭平台归因
        private String partnerId;

        //有饭partnerCode,用于有饭平台归因
        private String partnerCode;

        //开启直下功能所需MD5,用于客户端校验
        private String appMd5;

        //第三方归因监测url列表
        private ArrayList<String> thirdAttributionUrls;

        //广告主app功能点描述
        private String appFunctionDesc;

        //标签ID
        private String tagId;

        //abTest标签值
        private String abTestGroupId;

        //流量命中规则Id
        private String flowGroupId;

        //金丝雀标识
        private String canaryGroupId;

        //策略Id
        private String policyId;

        /**
         * Starts with every field null; a Builder can be kept and build called several times, each
         * call producing a new ChainData from the values held at that moment.
         */
        public Builder() {
        }

        /**
         * Each setter stores its argument and returns this builder, which lets calls be chained,
         * e.g. new Builder().setAdSource(s).setAppName(n).build().
         */
        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setAppIcon(String appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public Builder setAppletPath(String appletPath) {
            this.appletPath = appletPath;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppletOriginalId(String appletOriginalId) {
            this.appletOriginalId = appletOriginalId;
            return this;
        }

        public Builder setButtonDeeplinkUrl(String buttonDeeplinkUrl) {
            this.buttonDeeplinkUrl = buttonDeeplinkUrl;
            return this;
        }

        public Builder setButtonTargetUrl(String buttonTargetUrl) {
            this.buttonTargetUrl = buttonTargetUrl;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setPermissionList(String permissionList) {
            this.permissionList = permissionList;
            return this;
        }

        public Builder setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDeeplinkUrl(String deeplinkUrl) {
            this.deeplinkUrl = deeplinkUrl;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        /**
         * Stores into marketUrl despite the shorter method name; build then passes it on through
         * ChainData.setMarketUrl.
         */
        public Builder setMarkUrl(String marketUrl) {
            this.marketUrl = marketUrl;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setDealId(String dealId) {
            this.dealId = dealId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder setAppMd5(String appMd5) {
            this.appMd5 = appMd5;
            return this;
        }

        /**
         * Keeps the list reference itself; every ChainData built afterward receives that same
         * list, so changes to the list after build show up in each of those objects.
         */
        public Builder setThirdAttributionUrls(ArrayList<String> thirdAttributionUrls) {
            this.thirdAttributionUrls = thirdAttributionUrls;
            return this;
        }

        public Builder setAppFunctionDesc(String appFunctionDesc) {
            this.appFunctionDesc = appFunctionDesc;
            return this;
        }

        public Builder setTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public Builder setAbTestGroupId(String abTestGroupId) {
            this.abTestGroupId = abTestGroupId;
            return this;
        }

        public Builder setFlowGroupId(String flowGroupId) {
            this.flowGroupId = flowGroupId;
            return this;
        }

        public Builder setCanaryGroupId(String canaryGroupId) {
            this.canaryGroupId = canaryGroupId;
            return this;
        }

        public Builder setPolicyId(String policyId) {
            this.policyId = policyId;
            return this;
        }

        /**
         * Creates a new ChainData and copies all 28 builder fields through its setters; the
         * setters are independent, so the copy order has no effect. Example: new
         * Builder().setAppName(n).build() yields an object whose getAppName returns n and whose
         * other getters return null.
         */
        public ChainData build() {
            ChainData chainData = new ChainData();
            chainData.setAdSource(adSource);
            chainData.setAppIcon(appIcon);
            chainData.setAppletPath(appletPath);
            chainData.setAppName(appName);
            chainData.setAppVersion(appVersion);
            chainData.setAppletOriginalId(appletOriginalId);
            chainData.setButtonDeeplinkUrl(buttonDeeplinkUrl);
            chainData.setButtonTargetUrl(buttonTargetUrl);
            chainData.setDownloadUrl(downloadUrl);
            chainData.setPermissionList(permissionList);
            chainData.setPrivacyPolicy(privacyPolicy);
            chainData.setPackageName(packageName);
            chainData.setDescription(description);
            chainData.setDeeplinkUrl(deeplinkUrl);
            chainData.setTargetUrl(targetUrl);
            chainData.setMarketUrl(marketUrl);
            chainData.setAdUnitId(adUnitId);
            chainData.setDealId(dealId);
            chainData.setPartnerId(partnerId);
            chainData.setPartnerCode(partnerCode);
            chainData.setAppFunctionDesc(appFunctionDesc);
            chainData.setTagId(tagId);
            chainData.setAbTestGroupId(abTestGroupId);
            chainData.setFlowGroupId(flowGroupId);
            chainData.setCanaryGroupId(canaryGroupId);
            chainData.setPolicyId(policyId);
            chainData.setAppMd5(appMd5);
            // Passes the list reference, not a copy, so the built object and the builder share one
            // list.
            chainData.setThirdAttributionUrls(thirdAttributionUrls);
            return chainData;
        }
    }
}
