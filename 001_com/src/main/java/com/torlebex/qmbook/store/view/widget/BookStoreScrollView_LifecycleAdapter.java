/*
 * Forwards lifecycle events to a BookStoreScrollView. ON_STOP calls stop(), calls with onAny set
 * return at once, and every other event does nothing.
 */
package com.torlebex.qmbook.store.view.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter class for BookStoreScrollView.
 */
public class BookStoreScrollView_LifecycleAdapter implements GeneratedAdapter {

    public final BookStoreScrollView receiver;

    public BookStoreScrollView_LifecycleAdapter(BookStoreScrollView receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is present, stop runs only if the logger approves the call.
            if (!hasLogger || logger.approveCall("stop", 1)) {
                receiver.stop();
            }
        }
    }
}
