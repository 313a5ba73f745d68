package com.torlebex.qmad.entity;

import com.torlebex.qmad.qmsdk.model.AdInit;

import unnamed.AdConfig4;

/**
 * Business switches of the ad config: whether the Pangle live coupon animation is forbidden.
 */
public class AdBusinessConfig {

    public static boolean isForbCSJZAnimation() {
        AdInit adInit = AdConfig4.getAdInit();
        return adInit != null && "0".equals(adInit.getCsjLivePlugin());
    }
}
