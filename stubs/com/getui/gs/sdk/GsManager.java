package com.getui.gs.sdk;

import android.content.Context;
import android.util.Log;

import com.getui.gs.ias.core.GsConfig;

/**
 * Stand-in for the Getui GS SDK (closed SDK): notes its start.
 */
public class GsManager {
    private static final GsManager INSTANCE = new GsManager();
    private boolean started;

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        started = true;
        Log.d("GetuiStandIn", "gs init, channel=" + GsConfig.installChannel);
    }

    public boolean isStarted() {
        return started;
    }
}
