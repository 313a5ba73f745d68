/*
 * Parser for the v2 splash report: decrypts the cheat field of the response into a
 * SplashAdReportResponse and returns "" for empty input.
 */
package com.dalsavel.mobad.antifraud;

import android.text.TextUtils;

import com.dalsavel.mobad.api.AdApi;
import com.dalsavel.mobad.entity.SplashAdReportResponse;

public class ApiSplashReportParser extends BaseApiInterceptorParser {
    @Override
    public String parse(String content) {
        return TextUtils.isEmpty(content) ? "" : parseQMDataContent(content, AdApi.SPLASH_REPORT_V2_PATH, SplashAdReportResponse.class, AntiFraudListenerAssemble.buildDecryptSplashReportListener());
    }
}
