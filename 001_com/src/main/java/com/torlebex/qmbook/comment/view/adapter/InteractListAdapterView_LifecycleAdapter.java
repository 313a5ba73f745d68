/*
 * Forwards lifecycle events to InteractListAdapterView. ON_START, ON_STOP and ON_DESTROY each map
 * to the method of the same name, and any other event does nothing.
 */
package com.torlebex.qmbook.comment.view.adapter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class InteractListAdapterView_LifecycleAdapter implements GeneratedAdapter {

    public final InteractListAdapterView target;

    public InteractListAdapterView_LifecycleAdapter(InteractListAdapterView target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass returns at once because the target has no ON_ANY method.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a MethodCallsLogger is given, the call runs only if the logger approves it, so
            // the method is not run twice for the same event.
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                target.onStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                target.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                target.onDestroy();
            }
            return;
        }
    }
}
