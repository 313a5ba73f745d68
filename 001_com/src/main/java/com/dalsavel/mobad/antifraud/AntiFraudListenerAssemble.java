/*
 * Builds the callback objects that the anti-fraud parsers hand to the decryption code. The
 * statistics listener turns a request path into a stat id through AntiFraudEventReport and reports
 * API and decryption durations. The two decrypt listeners, one per response type, report failures
 * through AntiFraudEventReport.decryptFailedReport and on success only write a debug log. Each
 * build call returns a new anonymous instance that holds no state.
 */
package com.dalsavel.mobad.antifraud;

import android.text.TextUtils;

import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.SplashAdReportResponse;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.encryption.AntiFraudUtils;

public class AntiFraudListenerAssemble {

    private static final String TAG = "antifraud_AntiFraudEventDispatch";

    /**
     * Durations are only reported for paths present in AntiFraudEventReport's path map, because an
     * unmapped path yields a null stat id that the report methods ignore.
     */
    public static IConsumptionStatistics buildConsumptionStatisticsListener() {
        return new IConsumptionStatistics() {

            @Override
            public void onApiSuccessConsume(String path, long consume) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (KMAdLogCat.isDebug) {
                    KMAdLogCat.d(TAG, "path: " + path + " api success consume: " + consume + "ms");
                }
                AntiFraudEventReport.onApiSuccessReport(AntiFraudEventReport.getStatIdByPath(path), consume);
            }

            @Override
            public void onDecryptSuccessConsume(String path, long consume) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (KMAdLogCat.isDebug) {
                    KMAdLogCat.d(TAG, "path: " + path + " decrypt success consume: " + consume + "ms");
                }
                AntiFraudEventReport.onDecryptCompleteReport(AntiFraudEventReport.getStatIdByPath(path), consume);
            }
        };
    }

    /**
     * Used by ApiGetSplashParser for the v2 splash request path.
     */
    public static AntiFraudUtils.IDecryptListener<AdResponse> buildDecryptGetSplashListener() {
        return new AntiFraudUtils.IDecryptListener<AdResponse>() {
            @Override
            public void onDecryptFail(String path, String content) {
                if (KMAdLogCat.isDebug) {
                    KMAdLogCat.d(TAG, "path: " + path + " 解密失败 ");
                }
                // The raw content is passed on to the failure report unchanged; only the logcat
                // line above depends on the debug flag.
                AntiFraudEventReport.decryptFailedReport(content);
            }

            @Override
            public void onDecryptSuccess(String path, AdResponse result) {
                // A null result is simply ignored here; no failure is reported for it.
                if (result == null) {
                    return;
                }
                if (KMAdLogCat.isDebug) {
                    KMAdLogCat.d(TAG, "path: " + path + " 解密成功 " + " tagId: " + result.getTagId());
                }
            }
        };
    }

    /**
     * Works like the splash request listener but is typed for SplashAdReportResponse and used by
     * ApiSplashReportParser; its success log has no tag id.
     */
    public static AntiFraudUtils.IDecryptListener<SplashAdReportResponse> buildDecryptSplashReportListener() {
        return new AntiFraudUtils.IDecryptListener<SplashAdReportResponse>() {
            @Override
            public void onDecryptFail(String path, String content) {
                if (KMAdLogCat.isDebug) {
                    KMAdLogCat.d(TAG, "path: " + path + " 解密失败 ");
                }
                AntiFraudEventReport.decryptFailedReport(content);
            }

            @Override
            public void onDecryptSuccess(String path, SplashAdReportResponse result) {
                if (result == null) {
                    return;
                }
                if (KMAdLogCat.isDebug) {
                    KMAdLogCat.d(TAG, "path: " + path + " 解密成功 ");
                }
            }
        };
    }
}
