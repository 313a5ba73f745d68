/*
 * Forwards lifecycle callbacks to a BookDetailFootView so that ON_DESTROY calls its destroy
 * method, while onAny passes and other events do nothing. When a MethodCallsLogger is given,
 * approveCall must agree first, so destroy runs at most once per event.
 */
package com.torlebex.reader.detail;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * 自动生成
 */
public class BookDetailFootView_LifecycleAdapter implements GeneratedAdapter {

    public final BookDetailFootView mReceiver;

    public BookDetailFootView_LifecycleAdapter(BookDetailFootView receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                mReceiver.destroy();
            }
            return;
        }
    }
}
