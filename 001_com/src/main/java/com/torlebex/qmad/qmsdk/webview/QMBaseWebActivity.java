package com.torlebex.qmad.qmsdk.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import unnamed.WebClientProxy;

/**
 * 网页容器：全屏 QMWebView，加载 extra {@link #KEY_URL}，链接跳转与下载交给 {@link #newWebClientProxy()}
 */
public class QMBaseWebActivity extends FragmentActivity {
    public static final String KEY_URL = "BASEAD_KEY_URL";
    public static final String KEY_TITLE = "BASEAD_KEY_TITLE";

    protected QMWebView webView;
    protected WebClientProxy webClientProxy;

    /**
     * 子类返回自己的回调代理；webView 此时已创建
     */
    public WebClientProxy newWebClientProxy() {
        return new WebClientProxy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new QMWebView(this);
        setContentView(webView);
        String title = getIntent() == null ? null : getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webClientProxy = newWebClientProxy();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webClientProxy.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                webClientProxy.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        String url = getIntent() == null ? null : getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> headers = webClientProxy.additionalHttpHeaders();
            if (headers != null) {
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
