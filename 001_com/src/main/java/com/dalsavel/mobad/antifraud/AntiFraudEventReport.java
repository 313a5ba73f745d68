/*
 * Maps v2 ad API paths to numeric statistics ids and sends anti-fraud events. It sends a duration
 * event when an encrypted API call succeeds and another when its payload finishes decrypting. When
 * decryption fails it sends a failure event and posts an exception to crash reporting. Callers
 * first turn a path into an id with getStatIdByPath, then pass that id and a duration in
 * milliseconds to a report method, which drops the event when the id is empty or null.
 */
package com.dalsavel.mobad.antifraud;

import android.text.TextUtils;

import com.dalsavel.mobad.api.AdApi;
import com.dalsavel.mobad.util.AdEventUtil;
import com.dalsavel.mobad.util.AdLogInfoManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AntiFraudEventReport {

    /**
     * Posted to CrashReport only as a caught exception, so decryption failures show up in crash
     * reporting without the app throwing; it carries just a message.
     */
    public static class AntiFraudDecryptFailException extends Throwable {

        public AntiFraudDecryptFailException(String msg) {
            super(msg);
        }
    }

    private static final String API_SUCCESS_CONSUME_EVENT = "everypages_interface_encryption_succeed";
    private static final String DECRYPT_COMPLETE_CONSUME_EVENT = "everypages_interface_decipher_succeed";
    /**
     *  所有解密失败：ad_antifraud_decrypt_failed
     */
    private static final String UPLOAD_ANTIFRAUD_TAG = "ad_antifraud_decrypt_failed";
    private static final String GET_ADS_PATH_V2 = "/v2/get-ads/index";
    private static final String GET_CONTRACT_PATH_V2 = "/v2/get-contract/index";

    /**
     * Path to StatId lookup, filled once in the static block below. Only four ids are mapped, so
     * GET_BOTTOM, GET_BID_PRICE and GET_S2S never come out of getStatIdByPath.
     */
    private static final ConcurrentHashMap<String, String> mStatIdMap = new ConcurrentHashMap<>();

    static {
        // v2的path
        mStatIdMap.put(AdApi.GET_SPLASH_V2_PATH, StatId.GET_SPLASH);
        mStatIdMap.put(AdApi.SPLASH_REPORT_V2_PATH, StatId.SPLASH_REPORT);
        mStatIdMap.put(GET_ADS_PATH_V2, StatId.GET_ADS);
        mStatIdMap.put(GET_CONTRACT_PATH_V2, StatId.GET_PDB);
    }

    public interface StatId {
        /**
         * 获取广告：2
         * 获取s2s：3
         * 获取开屏：4
         * 获取PDB：5
         * 获取底价：6
         * 开屏上报：7
         */
        String GET_BOTTOM = "6";
        String GET_PDB = "5";
        String GET_BID_PRICE = "1";
        String GET_S2S = "3";
        String GET_ADS = "2";
        String GET_SPLASH = "4";
        String SPLASH_REPORT = "7";
    }

    public static void decryptFailedReport(String content) {
        AdEventUtil.sendDecipherFailedEvent();
        AdLogInfoManager.logDebug("", UPLOAD_ANTIFRAUD_TAG, content == null ? "" : content);

        CrashReport.postCatchedException(new AntiFraudDecryptFailException("antiFraud_decrypt_fail"));
    }

    /**
     * 当前统计的接口类型
     */
    public static String getStatIdByPath(String path) {
        // An empty path gives "" and an unmapped path gives null. Either way the report methods
        // below return early, so paths outside the map are never reported.
        return TextUtils.isEmpty(path) ? "" : mStatIdMap.get(path);
    }

    public static void onApiSuccessReport(String statId, long consume) {
        if (TextUtils.isEmpty(statId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // For example, statId "4" with consume 120 sends the aggregate event with duration "120"
        // and statid "4".
        map.put("duration", String.valueOf(consume));
        map.put("statid", statId);
        AdEventUtil.onAggregateEvent(API_SUCCESS_CONSUME_EVENT, map);
    }

    public static void onDecryptCompleteReport(String statId, long consume) {
        if (TextUtils.isEmpty(statId)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(consume));
        map.put("statid", statId);
        AdEventUtil.onAggregateEvent(DECRYPT_COMPLETE_CONSUME_EVENT, map);
    }
}
