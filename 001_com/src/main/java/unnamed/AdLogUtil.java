/*
 * Sends ad analytics logs through a shared logger under the fixed "ad" category, where type
 * becomes the page and subType the tag. The slot-based helpers use the slot's ad unit id as the
 * type. They build a text message from the slot's bidding fields, an optional ad's creative
 * details and extra strings. The other helpers pass caller-built text or maps straight to the
 * logger's message, params, event, error, duration or click calls.
 */
package unnamed;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

/**
 * Description:广告日志上报
 */
public class AdLogUtil {
    /**
     * Every helper in this class goes through this builder, so changing the category or the async
     * mode affects all of them.
     */
    public static LogBuilder getLogger(String type, String subType) {
        return Logger2.create("ad").page(type).tag(subType).async();
    }


    public static void logSlotEvent(String subType, AdSlot slot) {
        // Passes no ad and no extras, so the message holds only the slot's identifying fields.
        getLogger(getAdUnitId(slot), subType).logMessage(buildLogMessage(slot, null));
    }

    public static void logSlotEventWithAd(String subType, AdSlot slot, QmAd qmAd, String... params) {
        getLogger(getAdUnitId(slot), subType).logMessage(buildLogMessage(slot, qmAd, params));
    }

    public static void logSlotEventWithExtra(String subType, AdSlot slot, String... extra) {
        getLogger(getAdUnitId(slot), subType).logMessage(buildLogMessage(slot, null, extra));
    }


    public static void logAdEvent(String type, String subType, String params) {
        // The debug line is printed only when AdConfig3.isLogEnabled() is true; the log itself is
        // sent either way.
        if (AdConfig3.isLogEnabled()) {
            KMAdLogCat.d("广告埋点日志信息===> ", type + ", tag = " + subType + ",  " + params);
        }
        getLogger(type, subType).logMessage(params);
    }

    public static void logAdEventMap(String type, String subType, HashMap<String, String> params) {
        if (AdConfig3.isLogEnabled()) {
            KMAdLogCat.d("广告埋点日志信息===> ", type + ", tag = " + subType + ",  " + params.toString());
        }
        getLogger(type, subType).logParams(params);
    }

    public static void logAdEventFlush(String type, String subType, HashMap<String, String> params, boolean flush) {
        // When flush is true, the logger is flushed before the params are logged and the debug
        // print is skipped; otherwise this falls back to logAdEventMap.
        if (flush) {
            getLogger(type, subType).flush().logParams(params);
        } else {
            logAdEventMap(type, subType, params);
        }
    }

    public static void sendEvent(String type, String subType, HashMap<String, String> params) {
        getLogger(type, subType).event(params);
    }

    public static void sendError(String type, String subType, HashMap<String, String> params) {
        getLogger(type, subType).error(params);
    }

    public static void sendDuration(String type, String subType, HashMap<String, String> params) {
        getLogger(type, subType).duration(params);
    }

    public static void sendClick(String type, String subType, HashMap<String, String> params) {
        getLogger(type, subType).click(params);
    }

    public static String buildLogMessage(AdSlot slot, QmAd qmAd, String... extra) {
        StringBuilder result = new StringBuilder();
        // If the slot carries a bid, the partner code, tag id and partner id come from the bid
        // instead of the slot. The slot must be non-null here because it is read directly, unlike
        // in getAdUnitId.
        int tempPartnerCode = slot.getBid() != null ? slot.getBid().getPartnerCode() : slot.getPartnerCode();
        String tempTagId = slot.getBid() != null ? slot.getBid().getTagId() : slot.getTagId();
        String tempPartnerId = slot.getBid() != null ? slot.getBid().getPartnerId() : slot.getPartnerId();
        result.append("   adUnitId:").append(slot.getAdUnitId())
                .append("   partnercode:").append(tempPartnerCode)
                .append("   tagid:").append(tempTagId)
                .append("  partnerid:").append(tempPartnerId)
                .append("   requestid").append(slot.getRequestId());
        // Creative fields are appended only for ads that implement AdAppInfo; any other ad, or
        // null, adds nothing.
        if (qmAd instanceof AdAppInfo) {
            AdAppInfo adAppInfo = (AdAppInfo) qmAd;
            result.append("      ").append(adAppInfo.getAppName());
            result.append("     ").append(adAppInfo.getTitle());
            result.append("     ").append(adAppInfo.getDesc());
            result.append("     ").append(adAppInfo.getImgUrl());
        }
        // Null or empty extras are skipped: extras ("a", "", "b") append only a and b, each after
        // a run of spaces.
        for (String item : extra) {
            if (TextUtil.isNotEmpty(item)) {
                result.append("     ").append(item);
            }
        }
        return result.toString();
    }

    public static String getAdUnitId(AdSlot slot) {
        // A null slot or a slot without an ad unit id yields an empty string, so the logger is
        // never given a null type.
        if (slot != null && slot.getAdUnitId() != null) {
            return slot.getAdUnitId();
        } else {
            return "";
        }
    }
}
