/*
 * Adapts a LowReplacementData into a native ad. It reports fixed image orientation and a fixed QM
 * platform. It exposes the data as extra info and builds compliance details from its app fields.
 */
package com.torlebex.qmad.entity;

import android.text.TextUtils;

import com.torlebex.qmad.model.entity.PrivacyInfoEntity;

import java.util.HashMap;

import unnamed.AdSlot;
import unnamed.AdPlatform;
import unnamed.BaseNativeAd;

public class SelfOperatorAd extends BaseNativeAd {

    private LowReplacementData lowReplacementData;

    /**
     * The data must be non-null, because getComplianceInfo and getImgUrl read it directly.
     */
    public SelfOperatorAd(LowReplacementData data) {
        super(new AdSlot());
        lowReplacementData = data;
    }

    @Override
    public HashMap<String, Object> getExtraInfo() {
        // Callers get the raw data object back under the key "data".
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("data", lowReplacementData);
        return extra;
    }

    @Override
    public PrivacyInfoEntity getComplianceInfo() {
        // The permission list value is used as the privacy URL. Any value starting with "http",
        // which includes "https", sets the flag to 1; null or empty sets it to 0.
        String privacyUrl = lowReplacementData.getPermissionList();
        boolean privacyIsAvailable = false;
        if (!TextUtils.isEmpty(privacyUrl)) {
            privacyIsAvailable = privacyUrl.startsWith("http") || privacyUrl.startsWith("https");
        }
        return new PrivacyInfoEntity(lowReplacementData.getIconUrl(), lowReplacementData.getAppName(), "", lowReplacementData.getAppVersion(), lowReplacementData.getDeveloper(), lowReplacementData.getPrivacyPolicy(), privacyUrl, privacyIsAvailable ? 1 : 0);
    }

    @Override
    public boolean isVerticalVideo() {
        return false;
    }

    @Override
    public boolean isSupportSixElement() {
        return false;
    }

    @Override
    public boolean isVerticalImage() {
        return true;
    }

    @Override
    public String getImgUrl() {
        return lowReplacementData.getDisplayImageUrl();
    }

    @Override
    public Object getOriginAd() {
        // The wrapper itself serves as the origin ad, since no third-party ad object exists.
        return this;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.QM;
    }
}
