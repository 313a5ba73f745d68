/*
 * Forwards lifecycle events to a ReaderRecommendBookView: only ON_STOP is acted on, by calling the
 * view's onStop, and calls made for ON_ANY are ignored. When a MethodCallsLogger is given, onStop
 * runs only if approveCall allows it, which the lifecycle library uses to stop one method being
 * called more than once for the same event.
 */
package com.torlebex.qmbook.bs_reader.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ReaderRecommendBookView_LifecycleAdapter implements GeneratedAdapter {
    public final ReaderRecommendBookView view;

    public ReaderRecommendBookView_LifecycleAdapter(ReaderRecommendBookView receiver) {
        this.view = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                view.onStop();
            }
        }
    }
}
