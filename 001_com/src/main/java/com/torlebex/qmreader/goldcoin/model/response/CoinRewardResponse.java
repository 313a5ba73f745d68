package com.torlebex.qmreader.goldcoin.model.response;

import com.torlebex.qmreader.goldcoin.model.entity.CoinRewardEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

/**
 * The answer of the timed reading reward report.
 */
public class CoinRewardResponse extends BaseGenericResponse<CoinRewardEntity> {
}
