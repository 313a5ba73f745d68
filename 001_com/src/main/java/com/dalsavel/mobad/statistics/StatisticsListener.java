/*
 * Adapts the ClickAdListener callbacks to a single abstract onEvent(event, map). Each callback
 * maps to a fixed event string, and subclasses decide where to report it. Only a deeplink failure
 * carries a map, which holds the reason under KEY_FAIL_REASON, while endFail and
 * onLocalMarketSuccess send nothing.
 */
package com.dalsavel.mobad.statistics;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.ads.ClickAdListener;

import java.util.HashMap;

public abstract class StatisticsListener implements ClickAdListener {

    /**
     * The key under which subclasses read the reason back, as MonitorEventStatistics does.
     */
    public static final String KEY_FAIL_REASON = "failReason";

    @Override
    public void launchDeeplinkFailed(String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_FAIL_REASON, reason);
        onEvent("deeplinkfail", map);
    }

    @Override
    public void endFail() {
    }

    @Override
    public void launchDeeplinkSuccess() {
        onEvent("deeplinksucc", null);
    }

    @Override
    public void launchMinProgramFailed() {
        onEvent("appletcallupfail", null);
    }

    @Override
    public void launchMinProgramSuccess() {
        onEvent("appletcallupsucc", null);
    }

    @Override
    public void onDownloadFinished() {
        onEvent("downloadsucc", null);
    }

    @Override
    public void onDownloadStart() {
        onEvent("download", null);
    }

    public abstract void onEvent(String event, @Nullable HashMap<String, String> map);

    @Override
    public void onInstallStart() {
        onEvent("install", null);
    }

    @Override
    public void onInstalled() {
        onEvent("installsucc", null);
    }

    @Override
    public void onLocalMarketSuccess() {

    }

    /**
     * Only a failed check reports; a passing one sends nothing, and subclasses may override this
     * to drop the failure too.
     */
    @Override
    public void onMd5Verify(boolean result) {
        if (!result) {
            onEvent("checkmdafail_#_result", null);
        }
    }

    @Override
    public void startMarketFailed() {
        onEvent("marketdownloadfail", null);
    }

    @Override
    public void startMarketSuccess() {
        onEvent("marketdownloadsucc", null);
    }
}
