/*
 * Logs each analytics event id at debug level and forwards it, with optional parameters, to
 * MartialAgent.aggregateEvent using the context from AppContextHolder. The trackClick and
 * trackEvent overloads funnel into these send methods. A null parameter map sends the event
 * without parameters, a Map is copied into a HashMap, and a single string label becomes a
 * one-entry map.
 */
package unnamed;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.kmmartial.MartialAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 点击事件统计工具类
 */
public class ClickEventTracker {
    /**
     * A null map picks the parameterless call; any other map, an empty one included, is sent as
     * parameters.
     */
    public static void sendClickEventWithParams(String eventid, HashMap<String, String> label) {
        if (label == null) {
            sendClickEvent(eventid);
        } else {
            sendClickEventWithParamsAlt(eventid, label);
        }
    }

    public static void sendClickEvent(String eventid) {
        KMAdLogCat.d(" OnClick Event ---> %s", eventid);
        MartialAgent.aggregateEvent(AppContextHolder.getContext(), eventid);
    }

    public static void sendClickEventWithParamsAlt(String eventid, HashMap<String, String> label) {
        KMAdLogCat.d(" OnClick Event ---> %s params---> %s", eventid,
                label == null ?  "" : label.toString());
        MartialAgent.aggregateEvent(AppContextHolder.getContext(), eventid, label);
    }

    public static void sendClickEventWithStringParams(String eventid, String label) {
        KMAdLogCat.d(" OnClick Event ---> %s params---> %s", eventid,
                label);
        // Collections.singletonMap builds an immutable one-entry map, so label "x" is sent as
        // {label=x}.
        MartialAgent.aggregateEvent(AppContextHolder.getContext(), eventid, Collections.singletonMap("label", label));
    }

    public static void sendClickEventWithParamsAlt2(String eventid, HashMap<String, String> label){
        KMAdLogCat.d(" OnClick Event ---> %s params---> %s", eventid,
                label == null ?  "" : label.toString());
        MartialAgent.aggregateEvent(AppContextHolder.getContext(), eventid, label);
    }

    public static void trackClick(String eventid) {
        sendClickEventWithParams(eventid, null);
    }

    public static void trackEvent(String eventid) {
        sendClickEvent(eventid);
    }

    public static void trackEvent(String eventid, Map<String, String> label) {
        // Copying lets callers pass any Map type; null stays null, so the event goes out without
        // parameters.
        sendClickEventWithParams(eventid, label == null ? null : new HashMap<>(label));
    }

    public static void trackEvent(String eventid, String label) {
        sendClickEventWithStringParams(eventid, label);
    }
}
