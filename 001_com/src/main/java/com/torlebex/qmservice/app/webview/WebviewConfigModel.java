package com.torlebex.qmservice.app.webview;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The settings a web page hands to its host through WebViewBridge.WebViewCallback.onConfig.
 */
public class WebviewConfigModel implements INetEntity {
}
