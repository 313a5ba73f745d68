package com.torlebex.qmad.model.entity;

import com.torlebex.qmad.base.ExpressBaseAdView;

import com.torlebex.qmad.qmsdk.model.AdEntity;

import unnamed.AdResponsePackage;

/**
 * A loaded reader ad ready to show: the position's config, the loaded ads and the ad view built
 * for them.
 */
public class AdCacheViewEntity {
    private final AdEntity adEntity;
    private final AdResponsePackage adResponsePackage;
    private final ExpressBaseAdView mAdFrameLayout;

    public AdCacheViewEntity(AdEntity adEntity, AdResponsePackage adResponsePackage, ExpressBaseAdView adFrameLayout) {
        this.adEntity = adEntity;
        this.adResponsePackage = adResponsePackage;
        this.mAdFrameLayout = adFrameLayout;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public AdResponsePackage getAdResponsePackage() {
        return adResponsePackage;
    }

    public ExpressBaseAdView getmAdFrameLayout() {
        return mAdFrameLayout;
    }
}
