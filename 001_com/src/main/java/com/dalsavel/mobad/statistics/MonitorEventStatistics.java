/*
 * Turns ad click and install callbacks into third-party monitor reports. StatisticsListener
 * converts each callback into an event string, and onEvent picks the matching URL list from the
 * MonitorEventBean. For applet and deeplink outcomes it first updates the ThirdMonitorMacroBean,
 * then hands the event, the macro bean and the list to AdEventUtil.reportEventToDspServer. The
 * macro bean is shared across all events of this listener.
 */
package com.dalsavel.mobad.statistics;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.entity.bean.ThirdMonitorMacroBean;
import com.dalsavel.mobad.util.AdEventUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 监测事件统一上报监听，发送到 DSP 侧
 */
public class MonitorEventStatistics extends StatisticsListener {
    private MonitorEventBean monitorEventBean;
    private ThirdMonitorMacroBean macroBean;

    public MonitorEventStatistics(MonitorEventBean monitorEventBean, ThirdMonitorMacroBean macroBean) {
        this.macroBean = macroBean;
        this.monitorEventBean = monitorEventBean;
    }

    /**
     * Left empty so that an MD5 check failure sends nothing here; the base version would call
     * onEvent with "checkmdafail_#_result", which matches no case below.
     */
    @Override
    public void onMd5Verify(boolean result) {

    }

    @Override
    public void onEvent(String event, @Nullable HashMap<String, String> map) {
        // Starts empty so an event with no case still reaches reportEventToDspServer with zero
        // URLs rather than null; a case can still yield null when its bean list was never set.
        ArrayList<String> monitorUrls = new ArrayList<>();
        if ("appletcallupsucc".equals(event)) {
            macroBean.setAppletCallUpResult("1");
            monitorUrls = monitorEventBean.getAppletCallUpSuccess();
        } else if ("appletcallupfail".equals(event)) {
            macroBean.setAppletCallUpResult("0");
            monitorUrls = monitorEventBean.getAppletCallUpFail();
        } else if ("deeplinksucc".equals(event)) {
            monitorUrls = monitorEventBean.getThirdDeeplinkSuccess();
        } else if ("deeplinkfail".equals(event)) {
            // A null map gives an empty reason, while a map without failReason gives null from
            // get, which is stored as it is.
            String failReason = map == null ? "" : map.get(KEY_FAIL_REASON);
            macroBean.setDeepLinkFailReason(failReason);
            monitorUrls = monitorEventBean.getThirdDeeplinkFail();
        } else if ("marketdownloadsucc".equals(event)) {
            monitorUrls = monitorEventBean.getThirdMarketSuccess();
        } else if ("marketdownloadfail".equals(event)) {
            monitorUrls = monitorEventBean.getThirdMarketFail();
        } else if ("download".equals(event)) {
            monitorUrls = monitorEventBean.getThirdDownloadStart();
        } else if ("downloadsucc".equals(event)) {
            monitorUrls = monitorEventBean.getThirdDownloadComplete();
        } else if ("install".equals(event)) {
            monitorUrls = monitorEventBean.getThirdInstallStart();
        } else if ("installsucc".equals(event)) {
            //安装完成时额外上报一次归因
            AdEventUtil.reportEventToDspServer(null ,macroBean,monitorEventBean.getThirdAttribution());
            monitorUrls = monitorEventBean.getThirdInstallComplete();
        }
        //上报 dsp
        AdEventUtil.reportEventToDspServer(event ,macroBean,monitorUrls);
    }

}
