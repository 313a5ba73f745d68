/*
 * Forwards every event that StatisticsListener produces to AdEventUtil.reportEventToBigData, along
 * with the AdEventBean and isFilter flag fixed at construction; the event map, null for all
 * callbacks except a deeplink failure, passes through unchanged.
 */
package com.dalsavel.mobad.statistics;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.util.AdEventUtil;
import com.dalsavel.mobad.util.encryption.AdEventBean;

import java.util.HashMap;

/**
 * 运营大数据事件
 */
public class BigDataEventStatistics extends StatisticsListener {
    private AdEventBean adEventBean;
    private boolean isFilter;
    public BigDataEventStatistics(AdEventBean adEventBean, boolean isFilter) {
        this.adEventBean = adEventBean;
        this.isFilter = isFilter;
    }

    @Override
    public void onEvent(String event, @Nullable HashMap<String, String> map) {
        AdEventUtil.reportEventToBigData(event, adEventBean, map, isFilter);
    }
}
