package com.torlebex.qmreader.bridge.app;

import android.content.Context;

import java.util.HashMap;

/**
 * Home-side services the reader calls.
 */
public interface IHomeBridge {

    /**
     * True when the app runs in standard mode; otherwise the host may show its mode dialog.
     */
    boolean getStateAndShowStandardModeDialog(Context context);

    /**
     * Opens an app link (qmread://…, http…).
     */
    void handUri(Context context, String url);

    void uploadEvent(String eventName, HashMap<String, String> params);
}
