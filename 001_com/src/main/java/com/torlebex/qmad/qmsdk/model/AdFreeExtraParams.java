/*
 * Plain mutable holder passing an AdPolicy, an allow-type string and an int no-ad type between
 * callers. It has no JSON annotations, defaults or checks, so each getter returns exactly what was
 * last set, or null and 0 before any set.
 */
package com.torlebex.qmad.qmsdk.model;

public class AdFreeExtraParams {

    private AdPolicy adPolicy;
    private String allowType;
    private int noAdType;

    public AdPolicy getAdPolicy() {
        return adPolicy;
    }

    public String getAllowType() {
        return allowType;
    }

    public int getNoAdType() {
        return noAdType;
    }

    public void setAdPolicy(AdPolicy adPolicy) {
        this.adPolicy = adPolicy;
    }

    public void setAllowType(String allowType) {
        this.allowType = allowType;
    }

    public void setNoAdType(int noAdType) {
        this.noAdType = noAdType;
    }
}
