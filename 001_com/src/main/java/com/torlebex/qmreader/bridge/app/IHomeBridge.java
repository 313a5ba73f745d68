package com.torlebex.qmreader.bridge.app;

import android.content.Context;

import java.util.HashMap;

/**
 * Home-side services the reader calls.
 */
public interface IHomeBridge {

    /**
     * True when the app is not in standard mode (young or basic): the host then shows its dialog
     * for going back to standard mode and the caller stops.
     */
    boolean getStateAndShowStandardModeDialog(Context context);

    /**
     * Opens an app link (qmread://…, http…).
     */
    void handUri(Context context, String url);

    void uploadEvent(String eventName, HashMap<String, String> params);
}
