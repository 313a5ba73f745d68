package com.torlebex.qmad.qmsdk.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 广告落地页使用的 WebView：记录入口链接，提供调用页面 JS 函数的方法
 */
public class QMWebView extends WebView {
    private String originalUrl;

    public QMWebView(Context context) {
        super(context);
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    /**
     * 设置过入口链接时返回它，否则同 WebView
     */
    @Override
    public String getOriginalUrl() {
        return TextUtils.isEmpty(originalUrl) ? super.getOriginalUrl() : originalUrl;
    }

    /**
     * 调用页面中的全局函数 function(argument)，argument 须是 JS 字面量
     */
    public void callJsFunction(String function, String argument) {
        evaluateJavascript("javascript:" + function + "(" + argument + ")", null);
    }
}
