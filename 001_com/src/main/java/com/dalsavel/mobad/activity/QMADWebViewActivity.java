package com.dalsavel.mobad.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalsavel.mobad.cache.file.KMGsonRepository;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.download.AppDownloadManagerImpl;
import com.dalsavel.mobad.util.AdUtils;
import com.dalsavel.mobad.util.AppManagerUtils;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmad.qmsdk.webview.QMBaseWebActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.WebClientProxy;

public class QMADWebViewActivity extends QMBaseWebActivity {
    /**
     * Intent extra holding the page URL; here it decides whether the WebView's original URL is
     * recorded for the JD header rule.
     */
    public static final String KEY_URL = "BASEAD_KEY_URL";
    public static final String KEY_TITLE = "BASEAD_KEY_TITLE";
    /**
     * Intent extra whose string is sent back to the page's JavaScript callback when the page asks
     * for the ad permission list; a missing extra is sent as an empty string.
     */
    public static final String INTENT_AD_PERMISSION_ACTION = "INTENT_PERMISSION_ACTION";


    @Override
    public WebClientProxy newWebClientProxy() {
        // The original URL must be set before the proxy is used, because additionalHttpHeaders
        // reads it from the WebView rather than from the intent.
        if (getIntent() != null) {
            String url = getIntent().getStringExtra(KEY_URL);
            if (isJDDomain(url)) {
                if (this.webView != null) {
                    this.webView.setOriginalUrl(url);
                }
            }
        }
        return new WebClientProxy() {

            @Override
            public Map<String, String> additionalHttpHeaders() {
                //京东联盟requestheaders需要添加x-requested-with: com.dalsavel.reader
                if (QMADWebViewActivity.this.webView != null && !TextUtils.isEmpty(QMADWebViewActivity.this.webView.getOriginalUrl()) && isJDDomain(QMADWebViewActivity.this.webView.getOriginalUrl())) {
                    return buildJDParams();
                }
                // Null means no extra headers for pages that are not on the JD domain.
                return null;
            }

            private String getParamStringFromUri(String url) {
                String start = "param=";
                int startIndex = url.indexOf(start);
                if (startIndex > -1) {
                    return url.substring(startIndex + start.length());
                } else {
                    return "";
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = null;
                // A parse failure leaves uri null, which skips both the permission branch and the
                // outside-app branch.
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                }

                //freereader://ad_permission_list?param={"call_back":"ad_permission_list_call_back"}
                //通过callJsFunction调用页面的call_back方法，传入权限action
                if (!TextUtils.isEmpty(url) && url.startsWith("freereader://") && uri != null) {
                    if ("ad_permission_list".equals(uri.getAuthority())) {
                        String paramString = getParamStringFromUri(url);
                        Map<String, String> map = null;
                        try {
                            // An empty param string gives a null map from Gson, so no callback
                            // runs; malformed JSON is only logged.
                            map = KMGsonRepository.getInstance().getGson().fromJson(paramString, new TypeToken<Map<String, String>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            KMAdLogCat.d("QMAdWebClientProxy", e.getMessage());
                        }
                        if (map != null && map.containsKey("call_back")) {
                            String call_back = map.get("call_back");
                            if (!TextUtils.isEmpty(call_back)) {

                                String permissionAction = getIntent().getStringExtra(INTENT_AD_PERMISSION_ACTION);
                                if (permissionAction == null) {
                                    permissionAction = "";
                                }
                                // The action is wrapped as a quoted JavaScript string literal so
                                // it can be passed as the callback argument without breaking the
                                // script.
                                QMADWebViewActivity.this.webView.callJsFunction(call_back, toJsStringLiteral(permissionAction));
                            }
                        }

                        // The permission link is consumed even when no callback could be made, so
                        // the WebView never tries to load it.
                        return true;
                    }
                }


                try {
                    // A scheme that URLUtil.isValidUrl does not accept marks a link meant for
                    // another app; if no app takes it, the JD check still gets a chance.
                    if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && !URLUtil.isValidUrl(url)) {
                        if (AppManagerUtils.goThirdApp(QMADWebViewActivity.this, url, uri)) {
                            return true;
                        }

                        return jDHandle(QMADWebViewActivity.this.webView, url);
                    }
                } catch (Exception e) {
                }

                // Also reached when opening another app throws; returning false for non-JD links
                // lets the WebView load them itself.
                return jDHandle(QMADWebViewActivity.this.webView, url);
            }

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the URL and the file name taken from it and the content disposition are passed on.
                AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).startDownload(url, "", URLUtil.guessFileName(url, contentDisposition, mimetype), "", null);

            }
        };
    }

    private boolean isJDDomain(String url) {

        // Only an exact ".jd.com" result from AdUtils.getDomain counts as the JD domain.
        if (".jd.com".equals(AdUtils.getDomain(url))) {
            return true;
        }
        return false;
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * A new map is built on each call and used both by the header hook and by loadUrl in jDHandle.
     */
    private Map<String, String> buildJDParams() {
        Map<String, String> params = new HashMap<>();
        params.put("X-Requested-With", "com.dalsavel.reader");
        return params;
    }


    /**
     * 京东联盟
     */
    private boolean jDHandle(WebView view, String url) {
        // Loads JD pages itself with the extra header and reports them handled; other URLs return
        // false so the WebView loads them normally.
        if (isJDDomain(url)) {
            view.loadUrl(url, buildJDParams());
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
