package com.torlebex.qmad.qmsdk.model;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The data of the ad exchange's bid-price answer (AdApi.getBidPrice / getBidPriceV3).
 */
public class AdxPrice implements INetEntity {
}
