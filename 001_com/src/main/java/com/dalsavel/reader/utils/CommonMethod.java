package com.dalsavel.reader.utils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.ClickEventTracker;
import unnamed.DeviceInfo;

/**
 * App-wide helpers of the start: privacy state and event tracking.
 */
public class CommonMethod {

    /**
     * Start-up work that collects device data waits until the user has accepted the privacy tips.
     */
    public static boolean isInitAllowed() {
        return DeviceInfo.getInstance().hasPrivacyTipsShown(AppContextHolder.getContext());
    }

    /**
     * The privacy records need a reset only when the user has accepted them before.
     */
    public static boolean isNeedResetPrivacy() {
        return DeviceInfo.getInstance().hasPrivacyTipsShown(AppContextHolder.getContext());
    }

    public static void trackEvent(String eventId) {
        ClickEventTracker.sendClickEvent(eventId);
    }

    public static void trackEventWithParams(String eventId, Map<String, ?> params) {
        HashMap<String, String> label = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            label.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        ClickEventTracker.sendClickEventWithParams(eventId, label);
    }
}
