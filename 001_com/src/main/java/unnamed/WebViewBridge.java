/*
 * Declares the callbacks that a web view host implements to receive page events, load state,
 * results and requests from page content. Only the nested interface declares methods; the outer
 * one has none of its own.
 */
package unnamed;

import com.torlebex.qmservice.app.webview.WebviewConfigModel;

public interface WebViewBridge {

    interface WebViewCallback {
        void onAction(String csp);

        void onToggle(boolean show);

        void onCopy(String content);

        void onReport(String type, String log_type, int index, String reason);

        /**
         * onResult carries an int code with a result and a message, while onCode pairs its state
         * with a message and the URL involved.
         */
        void onResult(int code, String result, String message);

        void onUrl(String csp);

        void onRetry();

        void onClose();

        void onShare(String content);

        void onHeader(String header);

        void onJump(String url);

        void refresh();

        void onMessage(String message);

        void onTitle(String message);

        void onSave(String message, String value);

        void onProgress(int progress);

        void onStart();

        void onFinish();

        void onLoad(String title);

        void onError(String title);

        void onEnable(boolean enabled);

        void onStatus(int status, String csp);

        void onCode(int codeState, String message, String url);

        void onVisible(boolean status);

        void onPair(String message, String value);

        /**
         * The only callback that takes a typed model; every other one passes primitives, strings
         * or nothing.
         */
        void onConfig(WebviewConfigModel webviewConfigModel);
    }
}
