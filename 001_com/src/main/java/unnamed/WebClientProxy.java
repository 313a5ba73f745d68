package unnamed;

import android.webkit.WebView;

import java.util.Map;

/**
 * 网页容器的回调代理：由 QMBaseWebActivity 的 WebViewClient / DownloadListener 转发，子类按需覆写
 */
public class WebClientProxy {
    /**
     * 加载页面时附加的请求头，null 表示不附加
     */
    public Map<String, String> additionalHttpHeaders() {
        return null;
    }

    /**
     * @return true 表示已处理，WebView 不再加载该链接
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
