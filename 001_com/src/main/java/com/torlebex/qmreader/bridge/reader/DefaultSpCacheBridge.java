package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import unnamed.KeyValueStore;

/**
 * Serves the app's general key-value store for every type.
 */
public class DefaultSpCacheBridge implements ISpCacheBridge {
    @Override
    public KeyValueStore getSpCache(Context context, int type) {
        return KeyValueStore.getInstance();
    }
}
