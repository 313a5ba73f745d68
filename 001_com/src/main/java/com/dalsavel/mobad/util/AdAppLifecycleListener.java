/*
 * Passes foreground and background changes on to every registered callback and remembers the
 * latest state. It is an AppLifecycleCallback itself, so whatever drives it calls onBackground or
 * onForeground, and each listener is then notified in turn. isForeground returns true until the
 * first onBackground call.
 */
package com.dalsavel.mobad.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AppLifecycleCallback;

public class AdAppLifecycleListener implements AppLifecycleCallback {
    /**
     * The copy-on-write set iterates over a snapshot, so a listener may register or unregister
     * during dispatch; adding the same callback twice has no effect.
     */
    private final Set<AppLifecycleCallback> mListeners = new CopyOnWriteArraySet<>();
    private boolean mIsForeground = true;

    @Override
    public void onBackground() {
        mIsForeground = false;
        for (AppLifecycleCallback lifecycleCallback : mListeners) {
            lifecycleCallback.onBackground();
        }
    }

    @Override
    public void onForeground() {
        mIsForeground = true;
        for (AppLifecycleCallback lifecycleCallback : mListeners) {
            lifecycleCallback.onForeground();
        }
    }

    public boolean isForeground() {
        return mIsForeground;
    }

    public void registerListener(AppLifecycleCallback lifecycleCallback) {
        if (null != lifecycleCallback) {
            mListeners.add(lifecycleCallback);
        }
    }

    public void unregisterListener(AppLifecycleCallback lifecycleCallback) {
        mListeners.remove(lifecycleCallback);
    }
}
