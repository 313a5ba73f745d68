package com.torlebex.qmreader.bridge.app;

import android.content.Context;

import java.util.HashMap;

/**
 * Fallback bridge: standard mode, links and events are dropped.
 */
public class DefaultHomeBridge implements IHomeBridge {
    @Override
    public boolean getStateAndShowStandardModeDialog(Context context) {
        return false;
    }

    @Override
    public void handUri(Context context, String url) {
    }

    @Override
    public void uploadEvent(String eventName, HashMap<String, String> params) {
    }
}
