/*
 * Sends every event produced by StatisticsListener to AdEventUtil.reportEventToWLB, together with
 * the AdEventBean and isFilter flag fixed when the listener is built and the event map, which is
 * null except for deeplink failures.
 */
package com.dalsavel.mobad.statistics;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.util.AdEventUtil;
import com.dalsavel.mobad.util.encryption.AdEventBean;

import java.util.HashMap;

/**
 * 上报 WLB 监听器
 */
public class WLBEventStatistics extends StatisticsListener {
    private AdEventBean adEventBean;
    private boolean isFilter;

    public WLBEventStatistics(AdEventBean adEventBean, boolean isFilter) {
        this.isFilter = isFilter;
        this.adEventBean = adEventBean;
    }

    @Override
    public void onEvent(String event, @Nullable HashMap<String, String> map) {
        AdEventUtil.reportEventToWLB(event,adEventBean, map, isFilter);
    }

}
