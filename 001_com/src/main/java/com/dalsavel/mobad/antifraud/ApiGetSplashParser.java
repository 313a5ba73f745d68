/*
 * Parser for the v2 splash request: decrypts the cheat field of the response into an AdResponse
 * and returns "" for empty input.
 */
package com.dalsavel.mobad.antifraud;

import android.text.TextUtils;

import com.dalsavel.mobad.api.AdApi;
import com.dalsavel.mobad.entity.AdResponse;

public class ApiGetSplashParser extends BaseApiInterceptorParser {
    @Override
    public String parse(String content) {
        return TextUtils.isEmpty(content) ? "" : parseQMDataContent(content, AdApi.GET_SPLASH_V2_PATH, AdResponse.class, AntiFraudListenerAssemble.buildDecryptGetSplashListener());
    }
}
