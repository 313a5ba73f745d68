/*
 * Contract for a host that owns a WebView: it reports page start, finish, progress and HTML
 * completion, shows error or loading states, reloads or recovers the view, and may intercept close
 * and back presses.
 */
package com.bytedance.pangrowthsdk.minigame.callback;

import android.webkit.WebView;

import com.bytedance.pangrowthsdk.minigame.utils.PageLoadReason;

public interface IViewListener {
   WebView getWebview();
   void updatePageState(boolean show, long redirectEnd);

   void loadUrl(PageLoadReason pageLoadReason);
   void recoveryWebView();

   void showErrorView(WebView webView, int state);

   boolean interceptClose();
   void dismissLoading(String tag);
   void onWebviewHtmlFinished(WebView webView);
   void updateProgress(WebView webview, int newProgress);

   void onWebViewPageFinished(WebView webView, String url);
   void onWebViewPageStarted(WebView webView, String url);

   boolean onBackPressIntercept();
}
