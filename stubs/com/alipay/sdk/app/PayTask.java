package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (closed billing SDK, not rebuilt). It takes no money and
 * answers unpaid: resultStatus "4000" (order failed). Only a test's own call to setNextResultStatus
 * may make the next payV2 answer otherwise ("9000" paid, "6001" cancelled).
 */
public class PayTask {
    public static final String STATUS_UNPAID = "4000";

    private static volatile String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the resultStatus of the next payV2 call.
     */
    public static void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextResultStatus;
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? STATUS_UNPAID : status);
        result.put("result", "");
        result.put("memo", status == null ? "stand-in: no payment service" : "");
        return result;
    }
}
