package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import unnamed.KeyValueStore;

/**
 * The host's key-value stores; 0 is the general store.
 */
public interface ISpCacheBridge {

    KeyValueStore getSpCache(Context context, int type);
}
